/*
 * Binds the listview id of OthersInfoActivity to its refreshLayout field, cast to
 * PullToRefreshRecylceView; bind fails when the id is missing, and unbind clears the field.
 */
package cn.callezo.broker.ui.othersInfo;

import android.view.View;

import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;

public class OthersInfoActivity$$ViewBinder<T extends OthersInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'refreshLayout'");
    target.refreshLayout = (PullToRefreshRecylceView) finder.castView(view, R.id.listview, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
  }
}
