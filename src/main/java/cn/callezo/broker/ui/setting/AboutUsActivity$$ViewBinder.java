/*
 * Looks up the version_info view in the given source, assigns it to the activity's versionInfo
 * field, and clears that field again on unbind.
 */
package cn.callezo.broker.ui.setting;

import android.view.View;

import butterknife.ButterKnife;

import cn.callezo.broker.R;

// Generated code from Butter Knife. Do not modify!
public class AboutUsActivity$$ViewBinder<T extends cn.callezo.broker.ui.setting.AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws when the layout lacks this id; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.version_info, "field 'versionInfo'");
    target.versionInfo = finder.castView(view, R.id.version_info, "field 'versionInfo'");
  }

  @Override public void unbind(T target) {
    target.versionInfo = null;
  }
}
