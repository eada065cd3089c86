/*
 * A BaseBanner that shows one center-cropped image per Banner item, loaded by URL through
 * ImageLoader, with a row of round dots beneath that marks the current page. While a finger is
 * down it asks the parent given to setNestedpParent not to intercept, so a scrolling parent does
 * not take over swipes on the banner. The request is lifted on up or cancel.
 */
package cn.callezo.broker.support.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.nostra13.universalimageloader.core.ImageLoader;

import cn.callezo.broker.model.Banner;

/**
 * 广告轮播：每页显示一张广告图，底部圆点标出当前页；
 * 手指按在轮播上时不让外层（setNestedpParent 给出的父布局及其上层）拦截滑动
 */
public class IndicatorBanner extends BaseBanner<Banner, IndicatorBanner> {
    private static final int DOT_SELECTED = 0xFFFFFFFF;
    private static final int DOT_NORMAL = 0x88FFFFFF;

    /**
     * Filled in onCreateIndicator and recolored in setCurrentIndicator, which therefore relies on
     * the indicator having been created first.
     */
    private LinearLayout mIndicatorLayout;
    private ViewGroup mNestedParent;

    public IndicatorBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestedpParent(ViewGroup nestedParent) {
        mNestedParent = nestedParent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mNestedParent != null) {
            int action = ev.getActionMasked();
            // Passes true on down and move and false on up and cancel.
            // requestDisallowInterceptTouchEvent also propagates up through the parent's
            // ancestors.
            mNestedParent.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public View onCreateItemView(int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image URL comes from getImg of the item at this position in mDatas.
        ImageLoader.getInstance().displayImage(mDatas.get(position).getImg(), imageView);
        return imageView;
    }

    @Override
    public View onCreateIndicator() {
        float density = getResources().getDisplayMetrics().density;
        // Each dot is 6dp with half that as its left and right margin. At density 2 this gives
        // 12px dots whose centers are 24px apart.
        int size = (int) (6 * density);
        mIndicatorLayout = new LinearLayout(mContext);
        mIndicatorLayout.setPadding(0, 0, 0, (int) (8 * density));
        // One dot per data item. Its GradientDrawable stays as its background so
        // setCurrentIndicator can recolor it later.
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(mContext);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackgroundDrawable(shape);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            mIndicatorLayout.addView(dot, lp);
        }
        return mIndicatorLayout;
    }

    @Override
    public void setCurrentIndicator(int position) {
        // Casts each background back to the GradientDrawable set in onCreateIndicator; the dot at
        // position gets DOT_SELECTED and all others get DOT_NORMAL.
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            ((GradientDrawable) mIndicatorLayout.getChildAt(i).getBackground())
                    .setColor(i == position ? DOT_SELECTED : DOT_NORMAL);
        }
    }
}
