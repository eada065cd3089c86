/*
 * Wires DefaultPageActivity's emptyView field to the R.id.empty_view view when ButterKnife binds
 * the activity. It clears that field again on unbind, so the activity no longer holds the view.
 */
package cn.callezo.broker.ui.message.submessage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;

public class DefaultPageActivity$$ViewBinder<T extends DefaultPageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.emptyView = null;
  }
}
