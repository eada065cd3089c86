/*
 * Assigns PingTaiActivity's pull-to-refresh list and empty-state text from the layout in bind, and
 * clears both fields in unbind. The refreshLayout field is read from R.id.listview, so the
 * activity layout must contain both that id and empty_view.
 */
package cn.callezo.broker.ui.message.submessage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;

public class PingTaiActivity$$ViewBinder<T extends PingTaiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.listview, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.emptyView = null;
  }
}
