/*
 * Binds the six view fields of RegionSelectActivity to views in its layout and clears them again.
 * bind looks up each view by resource id through the finder and casts it to the field's type.
 * unbind sets the same six fields back to null, so it pairs with an earlier bind.
 */
package cn.callezo.broker.ui.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.sort.SideBar;

public class RegionSelectActivity$$ViewBinder<T extends RegionSelectActivity> implements ButterKnife.ViewBinder<T>{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
     View view;
    // Each field takes two steps: findRequiredView locates the view in source, and castView
    // converts it to the field's type. The quoted field name is the description ButterKnife puts
    // in its error if the lookup or the cast fails.
    view = (View)finder.findRequiredView(source, R.id.search_my_back, "field 'backImg'");
    target.backImg=(ImageView)finder.castView(view, R.id.search_my_back, "field 'backImg'");
    view = (View)finder.findRequiredView(source, R.id.sidebar, "field 'sideBar'");
    target.sideBar=(SideBar)finder.castView(view, R.id.sidebar, "field 'sideBar'");
    view = (View)finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog=(TextView)finder.castView(view, R.id.dialog, "field 'dialog'");
    view = (View)finder.findRequiredView(source, R.id.lv_contacts, "field 'sortListView'");
    target.sortListView=(ListView)finder.castView(view, R.id.lv_contacts, "field 'sortListView'");
    view = (View)finder.findRequiredView(source, R.id.fun_search_layout, "field 'searchLayout'");
    target.searchLayout=(LinearLayout)finder.castView(view, R.id.fun_search_layout, "field 'searchLayout'");
    view = (View)finder.findRequiredView(source, R.id.fun_search_textview, "field 'seachEdit'");
    target.seachEdit=(TextView)finder.castView(view, R.id.fun_search_textview, "field 'seachEdit'");
  }
  @Override
  public void unbind(T target) {
    // Dropping the references lets the view tree be released while the target object lives on.
    target.backImg=null;
    target.sideBar=null;
    target.dialog=null;
    target.sortListView=null;
    target.searchLayout=null;
    target.seachEdit=null;
  }
}
