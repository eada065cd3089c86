/*
 * A horizontal tab bar for a ViewPager. setViewPager builds one equal-width TextView per page,
 * titled from the adapter, and a click on a tab switches the pager. A page change listener
 * recolors the tabs on selection and stores the scroll position and offset on every scroll frame.
 * onDraw turns those values into an underline that slides between the current tab and the next
 * one. The adapter must be set on the pager before setViewPager, since the page count is read only
 * at that point.
 */
package cn.callezo.broker.support.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 上方的标签栏：每页一个等宽标签（文字取 getPageTitle），点击切页，
 * 当前页标签变色，下划线随翻页滑动
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private static final int COLOR_SELECTED = 0xFFFF6677;
    private static final int COLOR_NORMAL = 0xFF666666;

    /**
     * The scroll view's only child; all tabs live inside it.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    /**
     * mCurrentPosition and mCurrentOffset mirror the latest onPageScrolled values and drive the
     * underline in onDraw.
     */
    private int mCurrentPosition;
    private float mCurrentOffset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport lets the weighted tabs stretch to the bar's full width when they
        // fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // HorizontalScrollView skips onDraw by default, and the underline needs it.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(COLOR_SELECTED);
        // A 2dp underline; at density 1.5 this truncates to 3px.
        mIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public void setViewPager(final ViewPager pager) {
        // Clears existing tabs, so calling this again rebuilds them from the given pager.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            // A final copy of i for the click listener to capture.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab the same share of the width.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCurrentPosition = position;
                mCurrentOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Syncs with the pager's current page before any scroll callback arrives.
        mCurrentPosition = pager.getCurrentItem();
        selectTab(mCurrentPosition);
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            ((TextView) mTabsContainer.getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing when there are no tabs or the position lies past the last tab.
        if (mCurrentPosition >= mTabsContainer.getChildCount()) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mCurrentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Moves each edge toward the next tab's edge by the offset. For example, a tab spanning
        // 0..100 with the next at 100..200 and an offset of 0.25 gives an underline from 25 to
        // 125.
        if (mCurrentOffset > 0 && mCurrentPosition + 1 < mTabsContainer.getChildCount()) {
            View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
            left += (next.getLeft() - left) * mCurrentOffset;
            right += (next.getRight() - right) * mCurrentOffset;
        }
        // Draws the underline along the bottom of the bar, mIndicatorHeight tall.
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }
}
