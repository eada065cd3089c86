/*
 * Base for pull headers and footers. The constructor adds the view from createLoadingView at full
 * width. setState records the new state and, only when it differs from the current one, calls
 * onStateChanged, which dispatches to one empty hook per state for subclasses to fill. The
 * remaining ILoadingLayout callbacks do nothing here.
 */
package cn.callezo.broker.support.view.pullRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 下拉头部/上拉底部的基类：构造时放入 createLoadingView 给出的内容，
 * 状态变化时转到 onReset/onPullToRefresh/onReleaseToRefresh/onRefreshing
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {
    /**
     * Starts as NONE, so the first setState(RESET) from PullToRefreshBase does trigger onReset.
     */
    private State mCurState = State.NONE;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // createLoadingView runs inside this constructor, before subclass fields are initialized,
        // so an override must not depend on them.
        addView(createLoadingView(context, attrs), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected abstract View createLoadingView(Context context, AttributeSet attrs);

    public void setLastUpdatedLabel(CharSequence label) {
    }

    @Override
    public int getContentSize() {
        // The current laid-out height. PullToRefreshBase compares the pull distance against it,
        // and it is 0 before layout.
        return getHeight();
    }

    @Override
    public State getState() {
        return mCurState;
    }

    @Override
    public void setState(State state) {
        // Repeating the same state is ignored, so each hook runs once per transition.
        if (mCurState != state) {
            State oldState = mCurState;
            mCurState = state;
            onStateChanged(state, oldState);
        }
    }

    protected void onStateChanged(State curState, State oldState) {
        switch (curState) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
                onRefreshing();
                break;
            // NONE and any other state without a hook do nothing here.
            default:
                break;
        }
    }

    protected void onReset() {
    }

    protected void onPullToRefresh() {
    }

    protected void onReleaseToRefresh() {
    }

    protected void onRefreshing() {
    }

    @Override
    public void onPull(float scale) {
    }

    @Override
    public void onPulldelta(float distance) {
    }

    /**
     * 页面销毁时释放头部占用的图片
     */
    public void releaseImageView() {
    }
}
