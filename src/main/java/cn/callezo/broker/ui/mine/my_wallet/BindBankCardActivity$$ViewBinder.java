/*
 * Wires the bank-card binding screen's views into the activity. bind finds each required view by
 * id in source, casts it and stores it in the matching field of target. It also gives the next
 * button a click listener that forwards to the activity's onClick. unbind clears the same four
 * fields, so the activity may use them only between bind and unbind.
 */
package cn.callezo.broker.ui.mine.my_wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.callezo.broker.R;

public class BindBankCardActivity$$ViewBinder<T extends BindBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_card_holder, "field 'et_card_holder'");
    target.et_card_holder = (EditText) finder.castView(view, R.id.et_card_holder, "field 'et_card_holder'");
    view = finder.findRequiredView(source, R.id.et_card_number, "field 'et_card_number'");
    target.et_card_number = (EditText) finder.castView(view, R.id.et_card_number, "field 'et_card_number'");
    view = finder.findRequiredView(source, R.id.tv_card_type, "field 'tv_card_type'");
    target.tv_card_type = (TextView) finder.castView(view, R.id.tv_card_type, "field 'tv_card_type'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'next_btn' and method 'onClick'");
    target.next_btn = (TextView) finder.castView(view, R.id.next_btn, "field 'next_btn'");
    // DebouncingOnClickListener hands only doClick on to the activity, so rapid repeated taps on
    // the button do not each start a submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_card_holder = null;
    target.et_card_number = null;
    target.tv_card_type = null;
    target.next_btn = null;
  }
}
