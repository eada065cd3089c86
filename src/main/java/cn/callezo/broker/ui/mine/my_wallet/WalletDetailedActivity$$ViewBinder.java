/*
 * Attaches the wallet detail screen's views: the empty-state tip and the list container, where the
 * main_list id fills the field named refreshLayout. unbind nulls both so the activity releases
 * them.
 */
package cn.callezo.broker.ui.mine.my_wallet;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;

public class WalletDetailedActivity$$ViewBinder<T extends WalletDetailedActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View)finder.findRequiredView(source, R.id.comment_empty_tips, "field 'comment_empty_tips'");
        target.comment_empty_tips = (LinearLayout)finder.castView(view, R.id.comment_empty_tips, "field 'comment_empty_tips'");
        // The cast fails unless main_list is a PullToRefreshRecylceView in the layout.
        view = (View)finder.findRequiredView(source, R.id.main_list, "field 'refreshLayout'");
        target.refreshLayout = (PullToRefreshRecylceView)finder.castView(view, R.id.main_list, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.comment_empty_tips = null;
        target.refreshLayout = null;
    }
}
