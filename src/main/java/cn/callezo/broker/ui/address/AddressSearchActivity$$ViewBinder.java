/*
 * Connects AddressSearchActivity's annotated fields to the views of its inflated layout. bind
 * looks up each id in the source, casts the view and assigns it to the matching field, and unbind
 * clears the same eight fields. bind must run after the layout is set and before any field is
 * read. After unbind every one of these fields is null, so nothing may touch them afterwards.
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

public class AddressSearchActivity$$ViewBinder<T extends AddressSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, if the id is absent from source, so a layout
    // missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.search_title_bar, "field 'searchTitleBar'");
    // castView converts the found view to the field's declared type; refreshLayout, for example,
    // must really be a PullToRefreshListView or the cast fails.
    target.searchTitleBar = finder.castView(view, R.id.search_title_bar, "field 'searchTitleBar'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.fun_search_textview, "field 'seachText'");
    target.seachText = finder.castView(view, R.id.fun_search_textview, "field 'seachText'");
    view = finder.findRequiredView(source, R.id.fun_search_edittext, "field 'seachEdit'");
    target.seachEdit = finder.castView(view, R.id.fun_search_edittext, "field 'seachEdit'");
    view = finder.findRequiredView(source, R.id.fun_search_layout, "field 'seachLayout'");
    target.seachLayout = finder.castView(view, R.id.fun_search_layout, "field 'seachLayout'");
    view = finder.findRequiredView(source, R.id.search_my_back, "field 'back'");
    target.back = finder.castView(view, R.id.search_my_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.delete_icon, "field 'deleteIcon'");
    target.deleteIcon = finder.castView(view, R.id.delete_icon, "field 'deleteIcon'");
    view = finder.findRequiredView(source, R.id.listview_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.listview_layout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the activity's references to the view tree once it is unbound.
    target.searchTitleBar = null;
    target.titleBar = null;
    target.seachText = null;
    target.seachEdit = null;
    target.seachLayout = null;
    target.back = null;
    target.deleteIcon = null;
    target.refreshLayout = null;
  }
}
