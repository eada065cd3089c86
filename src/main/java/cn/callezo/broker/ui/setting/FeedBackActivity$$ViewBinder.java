/*
 * Binds the feedback text box, the remaining-count label and the save button to the activity's
 * fields. Clicks on the save button go to the activity's onClick, and unbind nulls all three
 * fields.
 */
package cn.callezo.broker.ui.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.callezo.broker.R;

// Generated code from Butter Knife. Do not modify!
public class FeedBackActivity$$ViewBinder<T extends cn.callezo.broker.ui.setting.FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edittext_feed, "field 'edittextFeed'");
    target.edittextFeed = finder.castView(view, R.id.edittext_feed, "field 'edittextFeed'");
    view = finder.findRequiredView(source, R.id.edittext_mum_text, "field 'edittextNum'");
    target.edittextNum = finder.castView(view, R.id.edittext_mum_text, "field 'edittextNum'");
    // The save button is both stored and given a click listener, which is why its description
    // names the field and the method for a missing-view error.
    view = finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.save_btn, "field 'saveBtn'");
    // The debouncing wrapper drops rapid repeat taps before passing the tapped view on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.edittextFeed = null;
    target.edittextNum = null;
    target.saveBtn = null;
  }
}
