/*
 * Generated-style binder that copies five views from an inflated ToHelpFragment layout into the
 * fragment's fields. bind looks each one up by id and casts it to the field's declared type, and
 * unbind clears the same fields so that the fragment stops holding those views.
 */
package cn.callezo.broker.ui.tohelp;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;

public class ToHelpFragment$$ViewBinder<T extends ToHelpFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    // The refreshLayout field is bound from R.id.address_listview, so the field name and the id
    // differ.
    view = finder.findRequiredView(source, R.id.address_listview, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.address_listview, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.shopping_car_layout, "field 'shoppingCarLayout'");
    target.shoppingCarLayout = finder.castView(view, R.id.shopping_car_layout, "field 'shoppingCarLayout'");
    view = finder.findRequiredView(source, R.id.shopping_car_icon, "field 'shoppingCarIcon'");
    target.shoppingCarIcon = finder.castView(view, R.id.shopping_car_icon, "field 'shoppingCarIcon'");
    view = finder.findRequiredView(source, R.id.shopping_car_num, "field 'shoppingCarNum'");
    target.shoppingCarNum = finder.castView(view, R.id.shopping_car_num, "field 'shoppingCarNum'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same five fields that bind set, so both methods must change together when a
    // binding is added or removed.
    target.rl = null;
    target.refreshLayout = null;
    target.shoppingCarLayout = null;
    target.shoppingCarIcon = null;
    target.shoppingCarNum = null;
  }
}
