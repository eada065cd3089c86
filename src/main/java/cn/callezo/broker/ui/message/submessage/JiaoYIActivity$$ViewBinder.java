/*
 * Binds JiaoYIActivity's two view fields for ButterKnife: refreshLayout to the R.id.listview view
 * and emptyView to R.id.empty_view. Each is found as a required view and cast to its field's type,
 * and unbind nulls both.
 */
package cn.callezo.broker.ui.message.submessage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;

public class JiaoYIActivity$$ViewBinder<T extends JiaoYIActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.listview, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  /**
   * Clearing both fields releases the activity's hold on its views.
   */
  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.emptyView = null;
  }
}
