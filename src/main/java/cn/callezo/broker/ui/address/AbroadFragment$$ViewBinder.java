/*
 * Wires the fragment's three views to its fields: bind looks up each required view by id and casts
 * it to the field's type, and unbind nulls the same three fields so the fragment holds no views
 * after unbinding.
 */
package cn.callezo.broker.ui.address;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.sort.SideBar;

public class AbroadFragment$$ViewBinder<T extends AbroadFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup carries a field description that the finder can use when reporting a missing
    // view or one of the wrong type.
    view = (View) finder.findRequiredView(source, R.id.sidebar, "field 'sideBar'");
    target.sideBar = (SideBar) finder.castView(view, R.id.sidebar, "field 'sideBar'");
    view = (View) finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = (TextView) finder.castView(view, R.id.dialog, "field 'dialog'");
    view = (View) finder.findRequiredView(source, R.id.lv_contacts, "field 'sortListView'");
    target.sortListView = (ListView) finder.castView(view, R.id.lv_contacts, "field 'sortListView'");
  }

  @Override public void unbind(T target) {
    target.sideBar = null;
    target.dialog = null;
    target.sortListView = null;
  }
}
