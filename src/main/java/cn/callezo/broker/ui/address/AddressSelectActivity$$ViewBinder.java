/*
 * Attaches AddressSelectActivity's tab strip, pager, search area and back button to their views by
 * id, and clears those four fields on unbind. Each lookup throws if its id is missing, and each
 * cast fails if the view has a different type.
 */
package cn.callezo.broker.ui.address;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.PagerSlidingTabStrip;

public class AddressSelectActivity$$ViewBinder<T extends AddressSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.fun_search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.fun_search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.search_my_back, "field 'back'");
    target.back = finder.castView(view, R.id.search_my_back, "field 'back'");
  }

  /**
   * Clearing releases the view references after the activity is unbound.
   */
  @Override public void unbind(T target) {
    target.tabs = null;
    target.pager = null;
    target.searchLayout = null;
    target.back = null;
  }
}
