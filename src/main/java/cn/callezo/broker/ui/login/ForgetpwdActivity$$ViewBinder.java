/*
 * Wires ForgetpwdActivity's fields to views in its inflated layout and routes clicks on the back,
 * send-code and save views to its single onClick method, which switches on the view id. bind must
 * run before the activity reads any of these fields, and unbind clears them again.
 */
package cn.callezo.broker.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.callezo.broker.R;

public class ForgetpwdActivity$$ViewBinder<T extends ForgetpwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onClick'");
    target.backImage = finder.castView(view, R.id.back_image, "field 'backImage'");
    // DebouncingOnClickListener drops clicks that follow too quickly on an earlier one, so a
    // double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.edittxt_phone, "field 'edittxtPhone'");
    target.edittxtPhone = finder.castView(view, R.id.edittxt_phone, "field 'edittxtPhone'");
    view = finder.findRequiredView(source, R.id.send_codes, "field 'sendCodes' and method 'onClick'");
    target.sendCodes = finder.castView(view, R.id.send_codes, "field 'sendCodes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.edittxt_codes, "field 'edittxtCodes'");
    target.edittxtCodes = finder.castView(view, R.id.edittxt_codes, "field 'edittxtCodes'");
    view = finder.findRequiredView(source, R.id.edittxt_pwd, "field 'edittxtPwd'");
    target.edittxtPwd = finder.castView(view, R.id.edittxt_pwd, "field 'edittxtPwd'");
    view = finder.findRequiredView(source, R.id.edittxt_repeatpwd, "field 'edittxtRepeatpwd'");
    target.edittxtRepeatpwd = finder.castView(view, R.id.edittxt_repeatpwd, "field 'edittxtRepeatpwd'");
    view = finder.findRequiredView(source, R.id.save_txt, "field 'saveTxt' and method 'onClick'");
    target.saveTxt = finder.castView(view, R.id.save_txt, "field 'saveTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.backImage = null;
    target.edittxtPhone = null;
    target.sendCodes = null;
    target.edittxtCodes = null;
    target.edittxtPwd = null;
    target.edittxtRepeatpwd = null;
    target.saveTxt = null;
  }
}
