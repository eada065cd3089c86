/*
 * Wires the activity's content_main container into its contentMain field on bind and clears that
 * field again on unbind.
 */
package cn.callezo.broker.ui.tohelp.detail;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.callezo.broker.R;

public class ToHelpDetailActivity$$ViewBinder<T extends ToHelpDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout has no view with this id, findRequiredView throws, and the quoted field name
    // appears in its message.
    view = finder.findRequiredView(source, R.id.content_main, "field 'contentMain'");
    target.contentMain = finder.castView(view, R.id.content_main, "field 'contentMain'");
  }

  @Override public void unbind(T target) {
    // Dropping the reference lets the view be released after unbind.
    target.contentMain = null;
  }
}
