/*
 * Finds the listview id in the bound source and casts it into MessageActivity.refreshLayout,
 * failing bind if it is missing or is not a PullToRefreshRecylceView. unbind nulls that field
 * again.
 */
package cn.callezo.broker.ui.message;

import android.view.View;

import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'refreshLayout'");
    target.refreshLayout = (PullToRefreshRecylceView) finder.castView(view, R.id.listview, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
  }
}
