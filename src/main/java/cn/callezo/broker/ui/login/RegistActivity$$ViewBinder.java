/*
 * Binds the registration screen's views to RegistActivity's fields and routes its clickable views
 * to the activity's onClick method. bind is given a Finder and a source, looks up each view by its
 * resource id, casts it to the field's type and stores it on the target, then attaches a
 * debouncing click listener to the seven views that the activity handles by id. unbind sets every
 * bound field back to null. bind must run before the activity touches any of these fields.
 */
package cn.callezo.broker.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.callezo.broker.R;

public class RegistActivity$$ViewBinder<T extends cn.callezo.broker.ui.login.RegistActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, so a layout that lacks any of these ids fails
   * during binding and never leaves a half-filled activity running. The quoted description is used
   * only in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is looked up first and then cast, so a missing id and a view of the wrong type are
    // reported as two separate errors.
    view = finder.findRequiredView(source, R.id.edittxt_phone, "field 'edittxtPhone'");
    target.edittxtPhone = finder.castView(view, R.id.edittxt_phone, "field 'edittxtPhone'");
    view = finder.findRequiredView(source, R.id.edittxt_codes, "field 'edittxtCodes'");
    target.edittxtCodes = finder.castView(view, R.id.edittxt_codes, "field 'edittxtCodes'");
    // The local view is reused after the cast, so the listener below is attached to this same
    // view.
    view = finder.findRequiredView(source, R.id.phone_close, "field 'phoneClose' and method 'onClick'");
    target.phoneClose = finder.castView(view, R.id.phone_close, "field 'phoneClose'");
    // DebouncingOnClickListener drops a click that comes before an earlier debounced click has
    // been re-enabled on the main thread, so a quick double tap on any of these buttons reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every listener forwards to the same target.onClick, which tells the buttons apart by
        // view.getId().
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.send_codes, "field 'sendCodes' and method 'onClick'");
    target.sendCodes = finder.castView(view, R.id.send_codes, "field 'sendCodes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edittxt_pwd, "field 'edittxtPwd'");
    target.edittxtPwd = finder.castView(view, R.id.edittxt_pwd, "field 'edittxtPwd'");
    view = finder.findRequiredView(source, R.id.edittxt_repeatpwd, "field 'edittxtRepeatpwd'");
    target.edittxtRepeatpwd = finder.castView(view, R.id.edittxt_repeatpwd, "field 'edittxtRepeatpwd'");
    view = finder.findRequiredView(source, R.id.show_re_pwd_icon, "field 'showRePwdIcon' and method 'onClick'");
    target.showRePwdIcon = finder.castView(view, R.id.show_re_pwd_icon, "field 'showRePwdIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.show_pwd_icon, "field 'showPwdIcon' and method 'onClick'");
    target.showPwdIcon = finder.castView(view, R.id.show_pwd_icon, "field 'showPwdIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four line images come after the clickable views. The activity recolours them when their
    // matching field gains or loses focus.
    view = finder.findRequiredView(source, R.id.phone_has_value_line, "field 'phoneLine'");
    target.phoneLine = finder.castView(view, R.id.phone_has_value_line, "field 'phoneLine'");
    view = finder.findRequiredView(source, R.id.codes_has_value_line, "field 'codesLine'");
    target.codesLine = finder.castView(view, R.id.codes_has_value_line, "field 'codesLine'");
    view = finder.findRequiredView(source, R.id.pwd_has_value_line, "field 'pwdLine'");
    target.pwdLine = finder.castView(view, R.id.pwd_has_value_line, "field 'pwdLine'");
    view = finder.findRequiredView(source, R.id.repeatpwd_has_value_line, "field 'rePwdLine'");
    target.rePwdLine = finder.castView(view, R.id.repeatpwd_has_value_line, "field 'rePwdLine'");
    view = finder.findRequiredView(source, R.id.re_pwd_layout, "field 'rePwdLayout'");
    target.rePwdLayout = finder.castView(view, R.id.re_pwd_layout, "field 'rePwdLayout'");
    view = finder.findRequiredView(source, R.id.forget_password_layout, "field 'forgetPwdLayout'");
    target.forgetPwdLayout = finder.castView(view, R.id.forget_password_layout, "field 'forgetPwdLayout'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_new_user, "field 'registNewUser'");
    target.registNewUser = finder.castView(view, R.id.register_new_user, "field 'registNewUser'");
    view = finder.findRequiredView(source, R.id.change_login_txt, "field 'changeLoginTxt'");
    target.changeLoginTxt = finder.castView(view, R.id.change_login_txt, "field 'changeLoginTxt'");
    view = finder.findRequiredView(source, R.id.register_layout, "field 'registerLayout'");
    target.registerLayout = finder.castView(view, R.id.register_layout, "field 'registerLayout'");
    view = finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.save_btn, "field 'saveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_check, "field 'userCheck' and method 'onClick'");
    target.userCheck = finder.castView(view, R.id.user_check, "field 'userCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners stay on the views and still hold
   * the target they captured.
   */
  @Override public void unbind(T target) {
    target.edittxtPhone = null;
    target.edittxtCodes = null;
    target.phoneClose = null;
    target.sendCodes = null;
    target.edittxtPwd = null;
    target.edittxtRepeatpwd = null;
    target.showRePwdIcon = null;
    target.showPwdIcon = null;
    target.phoneLine = null;
    target.codesLine = null;
    target.pwdLine = null;
    target.rePwdLine = null;
    target.rePwdLayout = null;
    target.forgetPwdLayout = null;
    target.submitBtn = null;
    target.registNewUser = null;
    target.changeLoginTxt = null;
    target.registerLayout = null;
    target.saveBtn = null;
    target.userCheck = null;
  }
}
