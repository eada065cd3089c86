/*
 * Binds a wallet row's three text views (title, money and time) into a ViewHolder by id, and
 * clears them on unbind. WalletDetailedAdapter.ViewHolder triggers it through ButterKnife.bind in
 * its constructor.
 */
package cn.callezo.broker.ui.mine.my_wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;

public class WalletDetailedAdapter$ViewHolder$$ViewBinder<T extends WalletDetailedAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with its description if the row layout lacks that id.
        view = (View)finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView)finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = (View)finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
        target.tv_money = (TextView)finder.castView(view, R.id.tv_money, "field 'tv_money'");
        view = (View)finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = (TextView)finder.castView(view, R.id.tv_time, "field 'tv_time'");
    }

    @Override
    public void unbind(T target) {
        target.tv_title = null;
        target.tv_money = null;
        target.tv_time = null;
    }
}
