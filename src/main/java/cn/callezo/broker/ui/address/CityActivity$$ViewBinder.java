/*
 * Fills CityActivity's search-bar views and pull-to-refresh list fields by looking each one up by
 * id in source, and clears them again on unbind. bind has to run after the activity's layout
 * exists, because every lookup is required. unbind drops the same five references so the binder
 * leaves no view fields set.
 */
package cn.callezo.broker.ui.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshListView;

public class CityActivity$$ViewBinder<T extends CityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fun_search_edittext, "field 'seachEdit'");
    target.seachEdit = finder.castView(view, R.id.fun_search_edittext, "field 'seachEdit'");
    view = finder.findRequiredView(source, R.id.fun_search_textview, "field 'seachText'");
    target.seachText = finder.castView(view, R.id.fun_search_textview, "field 'seachText'");
    view = finder.findRequiredView(source, R.id.fun_search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.fun_search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.delete_icon, "field 'deleteIcon'");
    target.deleteIcon = finder.castView(view, R.id.delete_icon, "field 'deleteIcon'");
    view = finder.findRequiredView(source, R.id.listview_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.listview_layout, "field 'refreshLayout'");
  }

  /**
   * Nulls exactly the five fields that bind set.
   */
  @Override public void unbind(T target) {
    target.seachEdit = null;
    target.seachText = null;
    target.searchLayout = null;
    target.deleteIcon = null;
    target.refreshLayout = null;
  }
}
