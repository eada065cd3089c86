/*
 * Connects FlyLineFragment's annotated view fields and click handlers to the inflated layout. bind
 * looks up every view by id with findRequiredView, casts it to the field's type with castView and
 * assigns it. Two of the views also get debounced click listeners that forward to target.onClick.
 * unbind later nulls the same ten fields, so the fragment keeps no view references.
 */
package cn.callezo.broker.ui.flyline;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.IndicatorBanner;

import com.sunfusheng.marqueeview.MarqueeView;

public class FlyLineFragment$$ViewBinder<T extends FlyLineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted strings name the field or method in the exception raised when a required id is
   * absent from the layout. A layout missing any of these views therefore fails at bind time
   * rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View toolbarView = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(toolbarView, R.id.toolbar, "field 'mToolbar'");
    View bannerView = finder.findRequiredView(source, R.id.banner_view, "field 'banner'");
    target.banner = finder.castView(bannerView, R.id.banner_view, "field 'banner'");
    View bannerSingleView = finder.findRequiredView(source, R.id.banner_view_single, "field 'bannerSingleLayout'");
    target.bannerSingleLayout = finder.castView(bannerSingleView, R.id.banner_view_single,
        "field 'bannerSingleLayout'");
    View bannerSingleImageView = finder.findRequiredView(source, R.id.banner_view_single_image,
        "field 'bannerSingleImage'");
    target.bannerSingleImage = finder.castView(bannerSingleImageView, R.id.banner_view_single_image,
        "field 'bannerSingleImage'");
    View bannerSingleTextView = finder.findRequiredView(source, R.id.banner_view_single_text,
        "field 'bannerSingleText'");
    target.bannerSingleText = finder.castView(bannerSingleTextView, R.id.banner_view_single_text,
        "field 'bannerSingleText'");
    View marqueeView = finder.findRequiredView(source, R.id.marqueeView, "field 'marqueeView'");
    target.marqueeView = finder.castView(marqueeView, R.id.marqueeView, "field 'marqueeView'");
    View tabLayoutView = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(tabLayoutView, R.id.tab_layout, "field 'mTabLayout'");
    View viewPagerView = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(viewPagerView, R.id.view_pager, "field 'mViewPager'");
    // message_img is both a bound field and a click source, which is why its description names the
    // field and the method.
    View messageImgView = finder.findRequiredView(source, R.id.message_img,
        "field 'message_img' and method 'onClick'");
    target.message_img = finder.castView(messageImgView, R.id.message_img, "field 'message_img'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap opens
    // the next screen once. doClick hands the view to onClick, which switches on its id.
    messageImgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    View messageRedIconView = finder.findRequiredView(source, R.id.message_red_icon, "field 'message_red_icon'");
    target.message_red_icon = finder.castView(messageRedIconView, R.id.message_red_icon,
        "field 'message_red_icon'");
    // gfit_img has no field in the fragment; the view is looked up only so the click listener can
    // be attached.
    View giftImgView = finder.findRequiredView(source, R.id.gfit_img, "method 'onClick'");
    giftImgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Nulls exactly the ten fields that bind assigned; the listeners set on message_img and gfit_img
   * stay on those views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.banner = null;
    target.bannerSingleLayout = null;
    target.bannerSingleImage = null;
    target.bannerSingleText = null;
    target.marqueeView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.message_img = null;
    target.message_red_icon = null;
  }
}
