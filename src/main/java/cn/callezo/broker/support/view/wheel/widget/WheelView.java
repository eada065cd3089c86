/*
 * Shows adapter texts in a vertical list and moves it by drag, fling and a short snap animation.
 * All motion goes through scroll(), which adds pixels to mOffset and moves mCurrentItem whenever
 * the offset passes half a row, so listeners hear each change as it happens. Drags call scroll()
 * directly from the gesture detector. Flings and snaps run a Scroller, and computeScroll turns its
 * position into deltas measured from mLastScrollY. When a plain release or a fling ends, justify()
 * animates the leftover offset back to zero.
 */
package cn.callezo.broker.support.view.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import cn.callezo.broker.support.view.wheel.adapter.WheelViewAdapter;

/**
 * 上下滚动选择的滚轮：中间两条线之间的是当前项。拖动或甩动时每越过一项
 * 就更新当前项并通知 OnWheelChangedListener，停下后对齐到最近的一项
 */
public class WheelView extends View {
    private static final int TEXT_SIZE_SP = 16;

    private final int mItemHeight;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final Scroller mScroller;
    private final GestureDetector mGestureDetector;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
    private WheelViewAdapter mAdapter;
    private int mVisibleItems = 5;
    private int mCurrentItem;
    /** 当前项离中线的距离，正数表示正滚向后一项 */
    private float mOffset;
    private int mLastScrollY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One row is 40 dp in pixels; measuring, scrolling and drawing all work in multiples of
        // it.
        mItemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xFFDDDDDD);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling or snap so the finger takes over from the
                // current position.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which moves toward later items
                // and matches the sign of mOffset.
                scroll(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mLastScrollY = 0;
                // The velocity is negated so an upward fling, whose velocity is negative, yields
                // increasing positions, just as an upward drag does. The Scroller starts at 0,
                // which is why mLastScrollY is reset first, and the bounds are wide enough not to
                // limit it.
                mScroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        mOffset = 0;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * 没有数据时不变；越界的下标取最近的一端
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        // A running animation is stopped, or its later deltas would move the wheel away from the
        // item just set.
        mScroller.forceFinished(true);
        mOffset = 0;
        changeItem(Math.max(0, Math.min(index, count - 1)));
        invalidate();
    }

    private int itemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private void changeItem(int item) {
        if (item != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = item;
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, item);
            }
        }
    }

    private void scroll(float distance) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        mOffset += distance;
        // Example: row height 120, current item 3 of 10, offset 0 and distance 70 give offset 70
        // and round(70 / 120) = 1, so item 4. The offset becomes 70 - 120 = -50, which draws item
        // 4 50 px below the center line as it slides in.
        int item = Math.max(0, Math.min(mCurrentItem + Math.round(mOffset / mItemHeight), count - 1));
        mOffset -= (item - mCurrentItem) * mItemHeight;
        // At the first or last item the offset may not point past the end, so the wheel cannot be
        // dragged beyond its data.
        if (item == 0 && mOffset < 0 || item == count - 1 && mOffset > 0) {
            mOffset = 0;
        }
        changeItem(item);
        invalidate();
    }

    /**
     * 滚回到当前项正对中线
     */
    private void justify() {
        // The snap runs through the Scroller so each frame's delta still goes through scroll(); a
        // rounded distance of 0 just clears the remaining fraction.
        int distance = Math.round(-mOffset);
        if (distance == 0) {
            mOffset = 0;
            invalidate();
            return;
        }
        mLastScrollY = 0;
        mScroller.startScroll(0, 0, 0, distance, 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            // Passes only the change since the last frame, because scroll() accumulates.
            scroll(y - mLastScrollY);
            mLastScrollY = y;
            // justify() runs when a fling or snap ends. After a snap the leftover is at most half
            // a pixel, so it soon rounds to 0 and the chain stops.
            if (mScroller.isFinished()) {
                justify();
            }
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops a scrolling parent from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The detector returns true for the up event that ends a fling, so only a plain release
        // snaps here. A running animation snaps itself when it finishes.
        if (!mGestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP
                && mScroller.isFinished()) {
            justify();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height asks for exactly mVisibleItems rows, e.g. 5 × 40 dp, but resolveSize lets the
        // parent's limit win.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mVisibleItems * mItemHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        int count = itemsCount();
        // One extra row above and one below are drawn so rows slide in from the edges. With 5
        // visible, half is 3 and items current-3 to current+3 are drawn, limited to the data.
        int half = mVisibleItems / 2 + 1;
        for (int i = Math.max(0, mCurrentItem - half); i <= mCurrentItem + half && i < count; i++) {
            String text = mAdapter.getItemText(i).toString();
            // The size is reset for each item because the lines below may have shrunk it for a
            // longer text; text wider than the view is scaled down to just fit.
            mTextPaint.setTextSize(TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity);
            float width = mTextPaint.measureText(text);
            if (width > getWidth()) {
                mTextPaint.setTextSize(mTextPaint.getTextSize() * getWidth() / width);
            }
            mTextPaint.setColor(i == mCurrentItem ? 0xFF333333 : 0xFF999999);
            float y = center + (i - mCurrentItem) * mItemHeight - mOffset;
            canvas.drawText(text, getWidth() / 2f, y - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
        }
        // Two lines, one row apart, around the center mark the band where the current item rests.
        canvas.drawLine(0, center - mItemHeight / 2f, getWidth(), center - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, center + mItemHeight / 2f, getWidth(), center + mItemHeight / 2f, mLinePaint);
    }
}
