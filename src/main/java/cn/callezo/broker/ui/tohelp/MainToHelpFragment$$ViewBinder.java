/*
 * Binds MainToHelpFragment's views. bind looks up each required view in source by resource id,
 * casts it to the field's type, stores it on the target, and routes clicks on three of the views
 * to the target's onClick. unbind nulls the same nine fields, and it must only follow a bind on
 * the same target.
 */
package cn.callezo.broker.ui.tohelp;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.PagerSlidingTabStrip;

/**
 * T may be MainToHelpFragment or any subclass, so one binder works for every fragment that has
 * these package-visible fields.
 */
public class MainToHelpFragment$$ViewBinder<T extends MainToHelpFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source. The description string names the
    // field and method, so the failure says which binding broke.
    view = finder.findRequiredView(source, R.id.all_world_layout, "field 'allWorldLayout' and method 'onClick'");
    target.allWorldLayout = (LinearLayout) finder.castView(view, R.id.all_world_layout, "field 'allWorldLayout'");
    // The debouncing listener sends clicks from all three clickable layouts to the single
    // target.onClick, which tells them apart by view id. Rapid repeated taps are dropped before
    // doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all_world_text, "field 'allWorldText'");
    target.allWorldText = (TextView) finder.castView(view, R.id.all_world_text, "field 'allWorldText'");
    view = finder.findRequiredView(source, R.id.all_world_icon, "field 'allWorkdIcon'");
    target.allWorkdIcon = (ImageView) finder.castView(view, R.id.all_world_icon, "field 'allWorkdIcon'");
    view = finder.findRequiredView(source, R.id.message_layout, "field 'messageLayout' and method 'onClick'");
    target.messageLayout = (RelativeLayout) finder.castView(view, R.id.message_layout, "field 'messageLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message_red_icon, "field 'messageRedIcon'");
    target.messageRedIcon = (TextView) finder.castView(view, R.id.message_red_icon, "field 'messageRedIcon'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    // castView checks the found view against the field's type, here the custom tab strip, so a
    // layout that uses another widget for this id fails at bind time.
    target.tabs = (PagerSlidingTabStrip) finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.tohelp_view_pager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.tohelp_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.shopping_car_layout1, "field 'shoppingCarLayout' and method 'onClick'");
    target.shoppingCarLayout = (RelativeLayout) finder.castView(view, R.id.shopping_car_layout1, "field 'shoppingCarLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shopping_car_num1, "field 'shoppingCarNum'");
    target.shoppingCarNum = (TextView) finder.castView(view, R.id.shopping_car_num1, "field 'shoppingCarNum'");
  }

  /**
   * Nulls only the target's references. The click listeners set during bind stay on the views.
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
