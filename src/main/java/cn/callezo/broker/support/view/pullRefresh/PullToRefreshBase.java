/*
 * A vertical LinearLayout that holds a header LoadingLayout above a content view and turns
 * vertical drags at the content's edges into scrolling of the whole container.
 * onInterceptTouchEvent decides whether a drag belongs to the container, onTouchEvent moves it
 * through pull, and release chooses to refresh, reset or load more, then animates through a
 * Scroller driven by computeScroll. Subclasses supply the content view and say through
 * isReadyForPullDown and isReadyForPullUp when it sits at an edge. The header stays open in
 * REFRESHING until onPullDownRefreshComplete is called.
 */
package cn.callezo.broker.support.view.pullRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import cn.callezo.broker.support.view.pullRefresh.ILoadingLayout.State;

/**
 * 下拉刷新/上拉加载的容器：上面是藏起来的头部，下面是可刷新的内容 View。
 * 内容已在顶部时下拉把头部拉出来，拉过头部内容高度后松手即刷新（回调 onPullDownToRefresh），
 * 直到调用 onPullDownRefreshComplete 才收回头部；上拉同理回调 onPullUpToRefresh
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** 手指移动距离与拉出距离之比 */
    private static final float OFFSET_RADIO = 2.5f;
    /**
     * Duration in milliseconds of each smooth scroll.
     */
    private static final int SCROLL_DURATION = 200;

    private final LoadingLayout mHeaderLayout;
    private final T mRefreshableView;
    private final Scroller mScroller;
    /**
     * The minimum move before a gesture counts as a drag.
     */
    private final int mTouchSlop;
    private OnRefreshListener<T> mRefreshListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = true;
    /**
     * Only stored here; subclasses read it through isScrollLoadEnabled.
     */
    private boolean mScrollLoadEnabled;
    /**
     * Set by startLoading and cleared only by onPullUpRefreshComplete, which blocks repeated
     * load-more callbacks in between.
     */
    private boolean mPullLoading;
    private boolean mIsBeingDragged;
    private float mLastMotionY;

    public PullToRefreshBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The factory methods run inside this constructor, so overrides execute before subclass
        // fields are initialized.
        mHeaderLayout = createHeaderLoadingLayout(context, attrs);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets the content fill whatever height the container has left.
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // Moves the header from NONE to RESET so its reset hook runs once at the start.
        mHeaderLayout.setState(State.RESET);
    }

    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new HeaderLoadingLayout(context);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return mHeaderLayout;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        mScrollLoadEnabled = scrollLoadEnabled;
    }

    protected boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    public void onPullDownRefreshComplete() {
        // Acts only while refreshing, so a second call, or a call without a refresh in progress,
        // does nothing.
        if (mHeaderLayout.getState() == State.REFRESHING) {
            mHeaderLayout.setState(State.RESET);
            smoothScrollTo(0);
        }
    }

    public void onPullUpRefreshComplete() {
        mPullLoading = false;
    }

    protected void startLoading() {
        if (!mPullLoading) {
            // Set before the callback so that a re-entrant call from the listener cannot start a
            // second load.
            mPullLoading = true;
            if (mRefreshListener != null) {
                mRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private void startRefreshing() {
        mHeaderLayout.setState(State.REFRESHING);
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    /**
     * 头部高度变化时跟着改上内边距，使头部正好藏在顶端之外
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the header with an unspecified height to get its natural height.
        mHeaderLayout.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int headerHeight = mHeaderLayout.getMeasuredHeight();
        // Negative top padding pushes the header above the visible area. A 150px header gives a
        // padding of -150, so a scrollY of -150 shows it fully. The padding is set only when the
        // height changes, because setPadding requests another layout.
        if (getPaddingTop() != -headerHeight) {
            setPadding(0, -headerHeight, 0, 0);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With both directions disabled, touches go straight to the content.
        if (!mPullRefreshEnabled && !mPullLoadEnabled) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running snap-back so the new touch starts from the current scroll
                // position.
                mScroller.forceFinished(true);
                mLastMotionY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getY() - mLastMotionY;
                if (!mIsBeingDragged && Math.abs(deltaY) > mTouchSlop) {
                    mLastMotionY = ev.getY();
                    // Intercepts a downward move when the content is at its top, or any move while
                    // the container is already pulled down. The pull-up case mirrors this.
                    mIsBeingDragged = canPullDown() && (deltaY > 0 || getScrollY() < 0)
                            || canPullUp() && (deltaY < 0 || getScrollY() > 0);
                }
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                // Returning true claims the gesture so that later moves arrive here.
                return mPullRefreshEnabled || mPullLoadEnabled;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getY() - mLastMotionY;
                mLastMotionY = ev.getY();
                mIsBeingDragged = true;
                // The finger movement is divided by OFFSET_RADIO, so a 100px move pulls 40px.
                pull(deltaY / OFFSET_RADIO);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean canPullDown() {
        return mPullRefreshEnabled && isReadyForPullDown();
    }

    private boolean canPullUp() {
        return mPullLoadEnabled && isReadyForPullUp();
    }

    private void pull(float delta) {
        // scrollY goes negative as the header is pulled out; a 40px downward delta from 0 gives
        // -40.
        int y = Math.round(getScrollY() - delta);
        // Clamps to 0 when that direction is not allowed right now.
        if (y < 0 && !canPullDown() || y > 0 && !canPullUp()) {
            y = 0;
        }
        scrollTo(0, y);
        // While refreshing, further pulling leaves the header state unchanged.
        if (y < 0 && mHeaderLayout.getState() != State.REFRESHING) {
            int contentSize = mHeaderLayout.getContentSize();
            // Pull progress as a fraction of the header's height; Math.max avoids dividing by zero
            // before layout.
            mHeaderLayout.onPull(-y / (float) Math.max(contentSize, 1));
            mHeaderLayout.onPulldelta(y);
            // Past the header's height the state becomes RELEASE_TO_REFRESH: with a 150px header,
            // a pull of 160 will refresh on release, while a pull of 120 stays PULL_TO_REFRESH.
            mHeaderLayout.setState(-y > contentSize ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
        }
    }

    private void release() {
        int y = getScrollY();
        // Releasing past the threshold starts refreshing; releasing short of it resets the header.
        if (y < 0 && mHeaderLayout.getState() == State.RELEASE_TO_REFRESH) {
            startRefreshing();
        } else if (y < 0 && mHeaderLayout.getState() == State.PULL_TO_REFRESH) {
            mHeaderLayout.setState(State.RESET);
        } else if (y >= mHeaderLayout.getHeight() && y > 0) {
            startLoading();
        }
        // REFRESHING keeps the header fully shown at minus its height. Every other case scrolls
        // back to 0, including after load more.
        smoothScrollTo(mHeaderLayout.getState() == State.REFRESHING ? -mHeaderLayout.getHeight() : 0);
    }

    private void smoothScrollTo(int y) {
        mScroller.forceFinished(true);
        // The Scroller animates from the current scroll to y, and computeScroll applies each step.
        mScroller.startScroll(0, getScrollY(), 0, y - getScrollY(), SCROLL_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Returns false once the animation finishes, which ends the redraw loop.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
    }
}
