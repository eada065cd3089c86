/*
 * Wires the views of a LoginActivity layout into its fields and sends clicks on eight of them to
 * its onClick. bind looks up each id in source through the Finder, casts the view to the field's
 * type and assigns it. Each clickable view also gets a listener that passes the clicked view to
 * target.onClick, which then switches on the view's id. unbind clears the same twenty-two fields
 * so the activity no longer holds the views. The click listeners stay attached to the views
 * themselves.
 */
package cn.callezo.broker.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.callezo.broker.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the Finder searches, such as the activity or a root view. findRequiredView
   * fails with the quoted description when an id is missing from the layout, and castView fails
   * the same way when the view is not of the field's type. A layout that drops or retypes one of
   * these ids therefore fails here, at bind time, rather than leaving a null field to fail later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup. Each setOnClickListener call comes right after its
    // own lookup and before view is reassigned, so each lookup must stay next to its listener.
    View view;
    view = finder.findRequiredView(source, R.id.login_bg_cover, "field 'loginBgCover'");
    target.loginBgCover = finder.castView(view, R.id.login_bg_cover, "field 'loginBgCover'");
    view = finder.findRequiredView(source, R.id.back_image, "field 'backImg' and method 'onClick'");
    target.backImg = finder.castView(view, R.id.back_image, "field 'backImg'");
    // The debouncing base class drops a click that arrives too soon after an earlier click handled
    // by a listener of the same kind. A fast double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // p0 is the clicked view. onClick tells the eight sources apart only by view.getId(), so
        // every id given a listener here needs a matching case in its switch, or the click does
        // nothing.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.headimg, "field 'headimg'");
    target.headimg = finder.castView(view, R.id.headimg, "field 'headimg'");
    view = finder.findRequiredView(source, R.id.phone_text, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.phone_text, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.edittxt_username, "field 'edittxtUsername'");
    target.edittxtUsername = finder.castView(view, R.id.edittxt_username, "field 'edittxtUsername'");
    view = finder.findRequiredView(source, R.id.user_name_has_value_line, "field 'userNameLine'");
    target.userNameLine = finder.castView(view, R.id.user_name_has_value_line, "field 'userNameLine'");
    view = finder.findRequiredView(source, R.id.check_num_layout, "field 'checkNumLayout'");
    target.checkNumLayout = finder.castView(view, R.id.check_num_layout, "field 'checkNumLayout'");
    view = finder.findRequiredView(source, R.id.send_codes, "field 'sendCheckCode'");
    target.sendCheckCode = finder.castView(view, R.id.send_codes, "field 'sendCheckCode'");
    view = finder.findRequiredView(source, R.id.edittxt_codes, "field 'checkCodeText'");
    target.checkCodeText = finder.castView(view, R.id.edittxt_codes, "field 'checkCodeText'");
    view = finder.findRequiredView(source, R.id.pwd_layout, "field 'pwdLayout'");
    target.pwdLayout = finder.castView(view, R.id.pwd_layout, "field 'pwdLayout'");
    view = finder.findRequiredView(source, R.id.pwd_text, "field 'imgPwd'");
    target.imgPwd = finder.castView(view, R.id.pwd_text, "field 'imgPwd'");
    view = finder.findRequiredView(source, R.id.forget_password, "field 'forgetPwd' and method 'onClick'");
    target.forgetPwd = finder.castView(view, R.id.forget_password, "field 'forgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pwd_has_value_line, "field 'pwdLine'");
    target.pwdLine = finder.castView(view, R.id.pwd_has_value_line, "field 'pwdLine'");
    view = finder.findRequiredView(source, R.id.edittxt_pwd, "field 'edittxtPwd'");
    target.edittxtPwd = finder.castView(view, R.id.edittxt_pwd, "field 'edittxtPwd'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginTxt' and method 'onClick'");
    target.loginTxt = finder.castView(view, R.id.login_btn, "field 'loginTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.show_pwd_icon, "field 'showPwdIcon' and method 'onClick'");
    target.showPwdIcon = finder.castView(view, R.id.show_pwd_icon, "field 'showPwdIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The id register_new_user is assigned to the field forgetpasswordTxt. Only the id decides
    // which case of onClick runs, not the name of the field.
    view = finder.findRequiredView(source, R.id.register_new_user, "field 'forgetpasswordTxt' and method 'onClick'");
    target.forgetpasswordTxt = finder.castView(view, R.id.register_new_user, "field 'forgetpasswordTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.thrid_title_layout, "field 'thridtitlelayout'");
    target.thridtitlelayout = finder.castView(view, R.id.thrid_title_layout, "field 'thridtitlelayout'");
    view = finder.findRequiredView(source, R.id.thrid_type_layout, "field 'thridtypelayout'");
    target.thridtypelayout = finder.castView(view, R.id.thrid_type_layout, "field 'thridtypelayout'");
    // The three third-party icons take the same forwarding path. doBusiness may set imgqq or
    // imgweixin to GONE, and a GONE view receives no clicks, so their listeners are then never
    // called.
    view = finder.findRequiredView(source, R.id.img_qq, "field 'imgqq' and method 'onClick'");
    target.imgqq = finder.castView(view, R.id.img_qq, "field 'imgqq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_weixin, "field 'imgweixin' and method 'onClick'");
    target.imgweixin = finder.castView(view, R.id.img_weixin, "field 'imgweixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_weibo, "field 'imgweibo' and method 'onClick'");
    target.imgweibo = finder.castView(view, R.id.img_weibo, "field 'imgweibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields that bind assigned. It does not detach the eight click listeners,
   * which stay on the views until the views themselves are released.
   */
  @Override public void unbind(T target) {
    target.loginBgCover = null;
    target.backImg = null;
    target.headimg = null;
    target.imgUser = null;
    target.edittxtUsername = null;
    target.userNameLine = null;
    target.checkNumLayout = null;
    target.sendCheckCode = null;
    target.checkCodeText = null;
    target.pwdLayout = null;
    target.imgPwd = null;
    target.forgetPwd = null;
    target.pwdLine = null;
    target.edittxtPwd = null;
    target.loginTxt = null;
    target.showPwdIcon = null;
    target.forgetpasswordTxt = null;
    target.thridtitlelayout = null;
    target.thridtypelayout = null;
    target.imgqq = null;
    target.imgweixin = null;
    target.imgweibo = null;
  }
}
