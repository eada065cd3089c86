/*
 * Attaches nine views from the list screen's layout to the activity's fields by id on bind, and
 * nulls all nine on unbind. Each field gets the view whose id is passed on the same line. castView
 * converts it to the field's declared type, so the layout types must match the activity's field
 * types.
 */
package cn.callezo.broker.ui.tohelp.list;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.PagerSlidingTabStrip;

public class ToHelpActivity$$ViewBinder<T extends ToHelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines looks up a required view and then casts it. A missing id throws, and the
    // error names the quoted field.
    view = finder.findRequiredView(source, R.id.all_world_layout, "field 'allWorldLayout'");
    target.allWorldLayout = finder.castView(view, R.id.all_world_layout, "field 'allWorldLayout'");
    view = finder.findRequiredView(source, R.id.all_world_text, "field 'allWorldText'");
    target.allWorldText = finder.castView(view, R.id.all_world_text, "field 'allWorldText'");
    // The all_world_icon view goes into the field spelled allWorkdIcon; the quoted name matches
    // that spelling.
    view = finder.findRequiredView(source, R.id.all_world_icon, "field 'allWorkdIcon'");
    target.allWorkdIcon = finder.castView(view, R.id.all_world_icon, "field 'allWorkdIcon'");
    view = finder.findRequiredView(source, R.id.message_layout, "field 'messageLayout'");
    target.messageLayout = finder.castView(view, R.id.message_layout, "field 'messageLayout'");
    view = finder.findRequiredView(source, R.id.message_red_icon, "field 'messageRedIcon'");
    target.messageRedIcon = finder.castView(view, R.id.message_red_icon, "field 'messageRedIcon'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    // tabs must be a PagerSlidingTabStrip in the layout, or the cast fails.
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.forhelp_view_pager, "field 'viewPager'");
    // The forhelp_view_pager id is bound to the field named viewPager.
    target.viewPager = finder.castView(view, R.id.forhelp_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.shopping_car_layout, "field 'shoppingCarLayout'");
    target.shoppingCarLayout = finder.castView(view, R.id.shopping_car_layout, "field 'shoppingCarLayout'");
    view = finder.findRequiredView(source, R.id.shopping_car_num, "field 'shoppingCarNum'");
    target.shoppingCarNum = finder.castView(view, R.id.shopping_car_num, "field 'shoppingCarNum'");
  }

  /**
   * Clears every bound field, in the same set as bind, so none still holds a view after unbind.
   */
  @Override public void unbind(T target) {
    target.allWorldLayout = null;
    target.allWorldText = null;
    target.allWorkdIcon = null;
    target.messageLayout = null;
    target.messageRedIcon = null;
    target.tabs = null;
    target.viewPager = null;
    target.shoppingCarLayout = null;
    target.shoppingCarNum = null;
  }
}
