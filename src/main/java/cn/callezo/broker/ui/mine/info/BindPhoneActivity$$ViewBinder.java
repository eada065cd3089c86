/*
 * Connects BindPhoneActivity's four view fields to the views with matching ids in the given
 * source, and sends clicks on the send-code and save views to the activity's single onClick, which
 * switches on the view id. bind must run before the activity reads those fields, and unbind sets
 * them back to null.
 */
package cn.callezo.broker.ui.mine.info;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.callezo.broker.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the layout must
    // contain all four of these views for binding to finish.
    view = finder.findRequiredView(source, R.id.edittxt_phone, "field 'phoneText'");
    target.phoneText = finder.castView(view, R.id.edittxt_phone, "field 'phoneText'");
    view = finder.findRequiredView(source, R.id.edittxt_codes, "field 'codesText'");
    target.codesText = finder.castView(view, R.id.edittxt_codes, "field 'codesText'");
    view = finder.findRequiredView(source, R.id.send_codes, "field 'sendCodes' and method 'onClick'");
    target.sendCodes = finder.castView(view, R.id.send_codes, "field 'sendCodes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.save_txt, "field 'saveTxt' and method 'onClick'");
    target.saveTxt = finder.castView(view, R.id.save_txt, "field 'saveTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.phoneText = null;
    target.codesText = null;
    target.sendCodes = null;
    target.saveTxt = null;
  }
}
