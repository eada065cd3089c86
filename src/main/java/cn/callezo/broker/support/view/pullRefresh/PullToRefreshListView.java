/*
 * Wraps a ListView for the pull-to-refresh base and reports whether the list is at its top or
 * bottom edge. The bottom check serves two cases: the pull-up gesture, and a scroll that comes to
 * rest. In the second case it starts loading only when scroll loading is enabled.
 */
package cn.callezo.broker.support.view.pullRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView 的下拉刷新；开启滚动加载时滚到底停下即开始加载
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {
    private ListView mListView;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // Also stores the list in mListView, which the edge checks below read, so they depend on
        // this method having run first.
        mListView = new ListView(context);
        mListView.setOnScrollListener(this);
        return mListView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        // An empty list counts as being at both edges, so pulling and loading still work with no
        // rows.
        if (mListView.getCount() == 0) {
            return true;
        }
        View first = mListView.getChildAt(0);
        return mListView.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0);
    }

    @Override
    protected boolean isReadyForPullUp() {
        if (mListView.getCount() == 0) {
            return true;
        }
        View last = mListView.getChildAt(mListView.getChildCount() - 1);
        return mListView.getLastVisiblePosition() >= mListView.getCount() - 1
                && (last == null || last.getBottom() <= mListView.getHeight());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isScrollLoadEnabled() && scrollState == SCROLL_STATE_IDLE && isReadyForPullUp()) {
            startLoading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
