/*
 * Wires refreshLayout to the recycler_view list on bind and nulls it on unbind so the fragment
 * stops referencing the view.
 */
package cn.callezo.broker.ui.flyline;

import android.view.View;

import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;

public class InfoDetailsFragment$$ViewBinder<T extends cn.callezo.broker.ui.flyline.InfoDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails here with the field description instead of leaving refreshLayout null.
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'refreshLayout'");
    target.refreshLayout = (PullToRefreshRecylceView) finder.castView(view, R.id.recycler_view, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
  }
}
