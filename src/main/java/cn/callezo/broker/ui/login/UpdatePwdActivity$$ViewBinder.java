/*
 * Wires UpdatePwdActivity's layout views into its fields and sends their clicks to its single
 * onClick, which switches on the view id. Each lookup is required, so the bound layout must
 * contain every id listed here or bind fails with an error naming the field or method. Three
 * checkboxes, the save text and the forget-password view all share that one handler. unbind clears
 * the seven field references but leaves the click listeners in place.
 */
package cn.callezo.broker.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.callezo.broker.R;

public class UpdatePwdActivity$$ViewBinder<T extends UpdatePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error message when the view is missing or has the
    // wrong type; the same view is then both cast into the field and given the click listener.
    view = finder.findRequiredView(source, R.id.show_old_pwd_icon, "field 'oldPwdIcon' and method 'onClick'");
    target.oldPwdIcon = finder.castView(view, R.id.show_old_pwd_icon, "field 'oldPwdIcon'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, then forwards the clicked view to
    // target.onClick so the activity can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.show_re_pwd_icon, "field 'rePwdIcon' and method 'onClick'");
    target.rePwdIcon = finder.castView(view, R.id.show_re_pwd_icon, "field 'rePwdIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.show_pwd_icon, "field 'pwdIcon' and method 'onClick'");
    target.pwdIcon = finder.castView(view, R.id.show_pwd_icon, "field 'pwdIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.old_pwd_text, "field 'oldPwdNew'");
    target.oldPwdNew = finder.castView(view, R.id.old_pwd_text, "field 'oldPwdNew'");
    view = finder.findRequiredView(source, R.id.pwd_text, "field 'editPwdNew'");
    target.editPwdNew = finder.castView(view, R.id.pwd_text, "field 'editPwdNew'");
    view = finder.findRequiredView(source, R.id.re_pwd_text, "field 'editPwdAgain'");
    target.editPwdAgain = finder.castView(view, R.id.re_pwd_text, "field 'editPwdAgain'");
    view = finder.findRequiredView(source, R.id.save_txt, "field 'save' and method 'onClick'");
    target.save = finder.castView(view, R.id.save_txt, "field 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // forget_password gets a listener but no field, so the activity holds no reference to this
    // view.
    view = finder.findRequiredView(source, R.id.forget_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the seven fields are nulled; each view keeps its listener, and that listener still refers
   * to target.
   */
  @Override public void unbind(T target) {
    target.oldPwdIcon = null;
    target.rePwdIcon = null;
    target.pwdIcon = null;
    target.oldPwdNew = null;
    target.editPwdNew = null;
    target.editPwdAgain = null;
    target.save = null;
  }
}
