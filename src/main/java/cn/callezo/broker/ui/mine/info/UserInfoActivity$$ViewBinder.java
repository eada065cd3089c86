/*
 * Connects the views of the user info screen to the activity's fields and click handler, then
 * releases those fields again. bind looks up each view by resource id in the given source, casts
 * it to the field's declared type and stores it on the target. The avatar, sex, birthday, phone,
 * address, real-name and password rows, plus the save button, also get a debounced listener that
 * forwards to target.onClick, which tells the rows apart by view id. unbind only nulls the stored
 * field references and leaves the listeners on the views.
 */
package cn.callezo.broker.ui.mine.info;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.RoundImageView;

/**
 * Binder for UserInfoActivity; the bound of T lets it also serve subclasses, which inherit the
 * same package-visible fields written here.
 */
public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The target's bound fields are only usable after this returns, because each assignment depends
   * on the lookup just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each listener must be attached before the next
    // findRequiredView call replaces it.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout; the
    // quoted text names the field and method that needed it, for that error message.
    view = finder.findRequiredView(source, R.id.user_avatar_layout, "field 'userAvatarLayout' and method 'onClick'");
    target.userAvatarLayout = finder.castView(view, R.id.user_avatar_layout, "field 'userAvatarLayout'");
    // A debounced listener drops repeated taps in quick succession, so one tap on a row opens at
    // most one popup or screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The avatar image itself has no listener; only its surrounding row reacts to taps.
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar'");
    target.userAvatar = finder.castView(view, R.id.user_avatar, "field 'userAvatar'");
    view = finder.findRequiredView(source, R.id.user_nick_layout, "field 'userNickLayout'");
    target.userNickLayout = finder.castView(view, R.id.user_nick_layout, "field 'userNickLayout'");
    view = finder.findRequiredView(source, R.id.user_nick, "field 'userNick'");
    target.userNick = finder.castView(view, R.id.user_nick, "field 'userNick'");
    view = finder.findRequiredView(source, R.id.user_sex_layout, "field 'userSexLayout' and method 'onClick'");
    target.userSexLayout = finder.castView(view, R.id.user_sex_layout, "field 'userSexLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_sex, "field 'userSex'");
    target.userSex = finder.castView(view, R.id.user_sex, "field 'userSex'");
    view = finder.findRequiredView(source, R.id.user_year_layout, "field 'userYearLayout' and method 'onClick'");
    target.userYearLayout = finder.castView(view, R.id.user_year_layout, "field 'userYearLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_year, "field 'userYear'");
    target.userYear = finder.castView(view, R.id.user_year, "field 'userYear'");
    view = finder.findRequiredView(source, R.id.user_phone_layout, "field 'userPhoneLayout' and method 'onClick'");
    target.userPhoneLayout = finder.castView(view, R.id.user_phone_layout, "field 'userPhoneLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.user_phone, "field 'userPhone'");
    // The city and work rows get no listener, because their values are typed straight into the
    // EditText fields bound next to them.
    view = finder.findRequiredView(source, R.id.user_city_layout, "field 'userCityLayout'");
    target.userCityLayout = finder.castView(view, R.id.user_city_layout, "field 'userCityLayout'");
    view = finder.findRequiredView(source, R.id.user_city, "field 'userCity'");
    target.userCity = finder.castView(view, R.id.user_city, "field 'userCity'");
    view = finder.findRequiredView(source, R.id.user_work_layout, "field 'userWorkLayout'");
    target.userWorkLayout = finder.castView(view, R.id.user_work_layout, "field 'userWorkLayout'");
    view = finder.findRequiredView(source, R.id.user_work, "field 'userWork'");
    target.userWork = finder.castView(view, R.id.user_work, "field 'userWork'");
    view = finder.findRequiredView(source, R.id.user_address_layout, "field 'userAddressLayout' and method 'onClick'");
    target.userAddressLayout = finder.castView(view, R.id.user_address_layout, "field 'userAddressLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_shiming_layout, "field 'userShiMingLayout' and method 'onClick'");
    target.userShiMingLayout = finder.castView(view, R.id.user_shiming_layout, "field 'userShiMingLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_shiming, "field 'userShiMing'");
    target.userShiMing = finder.castView(view, R.id.user_shiming, "field 'userShiMing'");
    view = finder.findRequiredView(source, R.id.user_update_password_layout, "field 'userUpdatePassLayout' and method 'onClick'");
    target.userUpdatePassLayout = finder.castView(view, R.id.user_update_password_layout, "field 'userUpdatePassLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The save button is bound only for its click, so there is no field to assign here and nothing
    // to null in unbind.
    view = finder.findRequiredView(source, R.id.save_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields set in bind are cleared here; the views keep their listeners, which still hold
   * the target.
   */
  @Override public void unbind(T target) {
    target.userAvatarLayout = null;
    target.userAvatar = null;
    target.userNickLayout = null;
    target.userNick = null;
    target.userSexLayout = null;
    target.userSex = null;
    target.userYearLayout = null;
    target.userYear = null;
    target.userPhoneLayout = null;
    target.userPhone = null;
    target.userCityLayout = null;
    target.userCity = null;
    target.userWorkLayout = null;
    target.userWork = null;
    target.userAddressLayout = null;
    target.userShiMingLayout = null;
    target.userShiMing = null;
    target.userUpdatePassLayout = null;
  }
}
