/*
 * Connects MineFragment's annotated view fields and its single OnClick handler to the views of an
 * inflated layout. bind looks up each id in source through the Finder, stores the cast view in the
 * matching field of target, and, for clickable ids, installs a listener that forwards to
 * target.OnClick. unbind later nulls every field that bind assigned. The two methods share no
 * state of their own; everything lives on the target, so bind must run before the fragment reads
 * any field, and unbind must come after the last such read.
 */
package cn.callezo.broker.ui.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.callezo.broker.R;

/**
 * The type parameter lets the same binder serve MineFragment or any subclass, since every
 * assignment goes through fields declared on MineFragment.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are bound in one fixed pass: 31 fields are filled, and 18 ids receive a click listener,
   * one of which (message_layout) has no field. The single local view is reused for each id, so
   * each listener is attached right after its own lookup and before the variable is overwritten.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field and method text if the id is
    // absent from source, so a layout missing any of these ids stops the bind here rather than
    // leaving a null field. castView then casts to the field's declared type, and a mismatched
    // widget type fails the same way.
    view = finder.findRequiredView(source, R.id.kefu_img, "field 'kefuImg' and method 'OnClick'");
    target.kefuImg = finder.castView(view, R.id.kefu_img, "field 'kefuImg'");
    // DebouncingOnClickListener drops further clicks until the next main-thread frame, so a fast
    // double tap starts only one activity. Its enabled flag is shared by all such listeners, so a
    // tap on one entry also briefly blocks the others.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // message_img is bound as a field only and gets no listener. Taps in that area are handled by
    // message_layout further down.
    view = finder.findRequiredView(source, R.id.message_img, "field 'messageImg'");
    target.messageImg = finder.castView(view, R.id.message_img, "field 'messageImg'");
    // The header background is clickable and routes to the same OnClick as the avatar.
    // MineFragment opens the same screen for both.
    view = finder.findRequiredView(source, R.id.user_info_back, "field 'userInfoBack' and method 'OnClick'");
    target.userInfoBack = finder.castView(view, R.id.user_info_back, "field 'userInfoBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The layout id user_avatar is stored in the field userheadImg, so a search by field name
    // won't match the id name.
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'userheadImg' and method 'OnClick'");
    target.userheadImg = finder.castView(view, R.id.user_avatar, "field 'userheadImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The next four views (sex icon, name, real-name badge, description) are display-only.
    // MineFragment fills or hides them when the user data arrives.
    view = finder.findRequiredView(source, R.id.user_sex, "field 'userSex'");
    target.userSex = finder.castView(view, R.id.user_sex, "field 'userSex'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_shiming, "field 'userShiMing'");
    target.userShiMing = finder.castView(view, R.id.user_shiming, "field 'userShiMing'");
    view = finder.findRequiredView(source, R.id.user_desc, "field 'userDesc'");
    target.userDesc = finder.castView(view, R.id.user_desc, "field 'userDesc'");
    // From here on, each counter row binds a clickable layout followed by the TextView that shows
    // its number. Only the layout gets a listener, so taps on the number reach OnClick through the
    // parent row.
    view = finder.findRequiredView(source, R.id.for_help_layout, "field 'forHelpLayout' and method 'OnClick'");
    target.forHelpLayout = finder.castView(view, R.id.for_help_layout, "field 'forHelpLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.for_help_num, "field 'forHelpNum'");
    target.forHelpNum = finder.castView(view, R.id.for_help_num, "field 'forHelpNum'");
    view = finder.findRequiredView(source, R.id.to_help_layout, "field 'toHelpLayout' and method 'OnClick'");
    target.toHelpLayout = finder.castView(view, R.id.to_help_layout, "field 'toHelpLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.to_help_num, "field 'toHelpNum'");
    target.toHelpNum = finder.castView(view, R.id.to_help_num, "field 'toHelpNum'");
    view = finder.findRequiredView(source, R.id.foot_print_layout, "field 'footPrintLayout' and method 'OnClick'");
    target.footPrintLayout = finder.castView(view, R.id.foot_print_layout, "field 'footPrintLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.foot_print_num, "field 'footPrintNum'");
    target.footPrintNum = finder.castView(view, R.id.foot_print_num, "field 'footPrintNum'");
    view = finder.findRequiredView(source, R.id.fans_layout, "field 'fansLayout' and method 'OnClick'");
    target.fansLayout = finder.castView(view, R.id.fans_layout, "field 'fansLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fans_num, "field 'fansNum'");
    target.fansNum = finder.castView(view, R.id.fans_num, "field 'fansNum'");
    view = finder.findRequiredView(source, R.id.integral_layout, "field 'integralLayout' and method 'OnClick'");
    target.integralLayout = finder.castView(view, R.id.integral_layout, "field 'integralLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.integral_num, "field 'integralNum'");
    target.integralNum = finder.castView(view, R.id.integral_num, "field 'integralNum'");
    view = finder.findRequiredView(source, R.id.trust_value_layout, "field 'trustValueLayout' and method 'OnClick'");
    target.trustValueLayout = finder.castView(view, R.id.trust_value_layout, "field 'trustValueLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.trust_value_num, "field 'trustValueNum'");
    target.trustValueNum = finder.castView(view, R.id.trust_value_num, "field 'trustValueNum'");
    view = finder.findRequiredView(source, R.id.pending_matters_layout, "field 'pendingMattersLayout' and method 'OnClick'");
    target.pendingMattersLayout = finder.castView(view, R.id.pending_matters_layout, "field 'pendingMattersLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pending_matters_num, "field 'pendingMattersNum'");
    target.pendingMattersNum = finder.castView(view, R.id.pending_matters_num, "field 'pendingMattersNum'");
    view = finder.findRequiredView(source, R.id.information_to_perfect_layout, "field 'infoToPerfectLayout' and method 'OnClick'");
    target.infoToPerfectLayout = finder.castView(view, R.id.information_to_perfect_layout, "field 'infoToPerfectLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.information_to_perfect_num, "field 'infoToPerfectNum'");
    target.infoToPerfectNum = finder.castView(view, R.id.information_to_perfect_num, "field 'infoToPerfectNum'");
    // The my_* rows and the settings row are click targets with no paired counter view.
    view = finder.findRequiredView(source, R.id.my_for_help_layout, "field 'myForHelpLayout' and method 'OnClick'");
    target.myForHelpLayout = finder.castView(view, R.id.my_for_help_layout, "field 'myForHelpLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_to_help_layout, "field 'myToHelpLayout' and method 'OnClick'");
    target.myToHelpLayout = finder.castView(view, R.id.my_to_help_layout, "field 'myToHelpLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_fly_line_layout, "field 'myFlyLineLayout' and method 'OnClick'");
    target.myFlyLineLayout = finder.castView(view, R.id.my_fly_line_layout, "field 'myFlyLineLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_wallet_layout, "field 'myWalletLayout' and method 'OnClick'");
    target.myWalletLayout = finder.castView(view, R.id.my_wallet_layout, "field 'myWalletLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_follow_layout, "field 'myFollowLayout' and method 'OnClick'");
    target.myFollowLayout = finder.castView(view, R.id.my_follow_layout, "field 'myFollowLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_layout, "field 'settingLayout' and method 'OnClick'");
    target.settingLayout = finder.castView(view, R.id.setting_layout, "field 'settingLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The unread-message badge is bound for visibility changes only. The two broadcast receivers
    // in MineFragment toggle it between visible and gone.
    view = finder.findRequiredView(source, R.id.message_red_icon, "field 'message_red_icon'");
    target.message_red_icon = finder.castView(view, R.id.message_red_icon, "field 'message_red_icon'");
    // message_layout is the only id bound for its click alone. No field holds this view, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.message_layout, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Clears exactly the 31 fields set in bind so the fragment drops its references to the old view
   * tree. The listeners stay on the views themselves, which are released together with that tree.
   */
  @Override public void unbind(T target) {
    target.kefuImg = null;
    target.messageImg = null;
    target.userInfoBack = null;
    target.userheadImg = null;
    target.userSex = null;
    target.userName = null;
    target.userShiMing = null;
    target.userDesc = null;
    target.forHelpLayout = null;
    target.forHelpNum = null;
    target.toHelpLayout = null;
    target.toHelpNum = null;
    target.footPrintLayout = null;
    target.footPrintNum = null;
    target.fansLayout = null;
    target.fansNum = null;
    target.integralLayout = null;
    target.integralNum = null;
    target.trustValueLayout = null;
    target.trustValueNum = null;
    target.pendingMattersLayout = null;
    target.pendingMattersNum = null;
    target.infoToPerfectLayout = null;
    target.infoToPerfectNum = null;
    target.myForHelpLayout = null;
    target.myToHelpLayout = null;
    target.myFlyLineLayout = null;
    target.myWalletLayout = null;
    target.myFollowLayout = null;
    target.settingLayout = null;
    target.message_red_icon = null;
  }
}
