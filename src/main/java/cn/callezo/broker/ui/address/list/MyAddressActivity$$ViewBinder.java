/*
 * Connects the three views that MyAddressActivity uses: the pull-to-refresh list, the empty-state
 * layout and the add button. bind finds each required id and casts it to the field's type. unbind
 * nulls the same three fields.
 */
package cn.callezo.broker.ui.address.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;

public class MyAddressActivity$$ViewBinder<T extends MyAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This id must match the @Bind annotation on the activity's refreshLayout field.
    view = (View) finder.findRequiredView(source, R.id.address_listview, "field 'refreshLayout'");
    target.refreshLayout = (PullToRefreshRecylceView) finder.castView(view, R.id.address_listview, "field 'refreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (LinearLayout) finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = (View) finder.findRequiredView(source, R.id.add_adresss, "field 'addAdress'");
    target.addAdress = (TextView) finder.castView(view, R.id.add_adresss, "field 'addAdress'");
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.emptyView = null;
    target.addAdress = null;
  }
}
