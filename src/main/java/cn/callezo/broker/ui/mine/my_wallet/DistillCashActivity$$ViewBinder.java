/*
 * Connects the withdrawal screen's layout to DistillCashActivity. bind looks up each view by id,
 * casts it into the matching field, and hooks the card row and confirm button to the activity's
 * single onClick. unbind clears those fields again.
 */
package cn.callezo.broker.ui.mine.my_wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.callezo.broker.R;

public class DistillCashActivity$$ViewBinder<T extends DistillCashActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the id is missing from the inflated
        // layout, so every id bound here must exist in activity_diatill_cash.
        view = (View)finder.findRequiredView(source, R.id.layout_card_number, "field 'layout_card_number' and method 'onClick'");
        target.layout_card_number = (LinearLayout)finder.castView(view, R.id.layout_card_number, "field 'layout_card_number'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            // DebouncingOnClickListener drops rapid repeat taps and then forwards to the
            // activity's one onClick, which dispatches on the view id.
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.tv_card_number, "field 'tv_card_number'");
        target.tv_card_number = (TextView)finder.castView(view, R.id.tv_card_number, "field 'tv_card_number'");
        view = (View)finder.findRequiredView(source, R.id.tv_cash, "field 'tv_cash'");
        target.tv_cash = (TextView)finder.castView(view, R.id.tv_cash, "field 'tv_cash'");
        view = (View)finder.findRequiredView(source, R.id.confirm_btn, "field 'confirm_btn' and method 'onClick'");
        target.confirm_btn = (TextView)finder.castView(view, R.id.confirm_btn, "field 'confirm_btn'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the views be released, so the activity must not touch them after
        // unbind.
        target.layout_card_number = null;
        target.tv_card_number = null;
        target.tv_cash = null;
        target.confirm_btn = null;
    }
}
