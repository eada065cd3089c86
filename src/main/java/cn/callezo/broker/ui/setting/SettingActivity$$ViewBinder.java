/*
 * Binds the settings screen's log-off button, rows and version label to the activity's fields.
 * Clicks on the log-off button and on the about, feedback and user-agreement rows go to the
 * activity's onClick. The version-check row is stored but gets no listener here. unbind nulls
 * every field that bind set.
 */
package cn.callezo.broker.ui.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.callezo.broker.R;

// Generated code from Butter Knife. Do not modify!
public class SettingActivity$$ViewBinder<T extends cn.callezo.broker.ui.setting.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.logoff_btn, "field 'logOffBtn' and method 'onClick'");
    target.logOffBtn = finder.castView(view, R.id.logoff_btn, "field 'logOffBtn'");
    // Each listener is a debouncing wrapper that drops rapid repeat taps before calling onClick
    // with the tapped view. onClick then tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relayout_about, "field 'relayoutAbout' and method 'onClick'");
    target.relayoutAbout = finder.castView(view, R.id.relayout_about, "field 'relayoutAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relayout_feeback, "field 'relayoutFeeback' and method 'onClick'");
    target.relayoutFeeback = finder.castView(view, R.id.relayout_feeback, "field 'relayoutFeeback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No click handling is attached to this row, so this binder does nothing with taps on it.
    view = finder.findRequiredView(source, R.id.relayout_checkversion, "field 'relayoutcheckversion'");
    target.relayoutcheckversion = finder.castView(view, R.id.relayout_checkversion, "field 'relayoutcheckversion'");
    view = finder.findRequiredView(source, R.id.user_xieyi, "field 'userOption' and method 'onClick'");
    target.userOption = finder.castView(view, R.id.user_xieyi, "field 'userOption'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.version_info, "field 'versionInfo'");
    target.versionInfo = finder.castView(view, R.id.version_info, "field 'versionInfo'");
  }

  @Override public void unbind(T target) {
    target.logOffBtn = null;
    target.relayoutAbout = null;
    target.relayoutFeeback = null;
    target.relayoutcheckversion = null;
    target.userOption = null;
    target.versionInfo = null;
  }
}
