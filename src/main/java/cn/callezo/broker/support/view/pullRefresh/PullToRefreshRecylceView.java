package cn.callezo.broker.support.view.pullRefresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import cn.callezo.broker.support.view.MSRecyclerView;

/**
 * RecyclerView-backed pull-to-refresh. The header is a HeaderLoadingLayout, and readiness to pull
 * is decided from the adapter and the attached children.
 */
public class PullToRefreshRecylceView extends PullToRefreshBase<MSRecyclerView> {
    /**
     * RefreshableView
     */
    private MSRecyclerView mGridView;

    /**
     * footer部分的布局对象
     */
    private LoadingLayout mFooterLayout;

    /**
     * APP的scroll监听
     */
    private AbsListView.OnScrollListener mScrollListener;

    private OnHeaderScrollListener headerScrollListener;
    /**
     * 构造方法，Creates a view with the given context.
     *
     * @param context
     */
    public PullToRefreshRecylceView(Context context) {
        this(context, null);
    }

    /**
     * 构造方法，Creates a view with the given context and attributes.
     *
     * @param context
     * @param attrs   the attributes of the XML tag that is inflating the view.
     */
    public PullToRefreshRecylceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法，Creates a view with the given context and theme.
     *
     * @param context  context Context in which the view should run
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle An attribute in the current theme that contains a reference to
     *                 a style resource that supplies default values for the view.
     *                 Can be 0 to not look for defaults.
     */
    public PullToRefreshRecylceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Pull-up loading is off by default; a footer exists only after
        // setScrollLoadEnabled(true).
        setPullLoadEnabled(false);
    }

    /**
     * 设置有刷新Header部分的内容
     *
     * @param context
     * @param attrs
     * @return
     */
    @Override
    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new HeaderLoadingLayout(context);
    }

    /**
     * 创建RefreshableView
     * @param context	Context object to create the view with.
     * @param attrs 	attributes to use during creation.
     *
     *
     * @return View that our Layout wraps.
     */
    @Override
    protected MSRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        mGridView = new MSRecyclerView(context);

        return mGridView;
    }

    public void setHasMoreData(boolean hasMoreData) {

        // Has an effect only with a footer and only for false; passing true does not clear an
        // earlier NO_MORE_DATA.
        if (mFooterLayout != null) {
            if (!hasMoreData) {
                mFooterLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }
        }
    }

    // 仅设置APP所提供的滚动监听
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        this.mScrollListener = l;
    }

    /**
     * 是否处于最后一条位置，是返回true
     *
     * @return
     */
    @Override
    protected boolean isReadyForPullUp() {
        return isLastItemVisible();
    }

    /**
     * 是否处于最顶部，是返回true
     *
     * @return
     */
    @Override
    protected boolean isReadyForPullDown() {
        return isFirstItemVisible();
    }

    @Override
    protected void startLoading() {
        super.startLoading();
        // The footer is moved to REFRESHING after the base class starts loading.
        if (mFooterLayout != null) {
            mFooterLayout.setState(ILoadingLayout.State.REFRESHING);
        }

    }

    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();
        if (mFooterLayout != null) {
            // RESET overwrites any state here, including NO_MORE_DATA.
            mFooterLayout.setState(ILoadingLayout.State.RESET);
        }

    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);

        if (scrollLoadEnabled) {
            // The footer is created once and kept when scroll loading is turned off again.
            if (null == mFooterLayout) {
                mFooterLayout = new FooterLoadingLayout(getContext());
            }
        } else {
            if (mFooterLayout != null) {
            }
        }
    }

    private boolean hasMoreData() {
        // With no footer, more data is always assumed.
        return mFooterLayout == null || mFooterLayout.getState() != ILoadingLayout.State.NO_MORE_DATA;
    }

    /**
     * 判断是否处于列表最顶部
     *
     * @return
     */
    private boolean isFirstItemVisible() {
        final RecyclerView.Adapter adapter = mGridView.getAdapter();
        // A missing or empty adapter counts as being at the top, so pull-down is allowed on an
        // empty list.
        if (null == adapter || adapter.getItemCount() == 0) {
            return true;
        } else {
            // The first attached child's top is checked, and the first visible item must be
            // position 0; with no children 0 is used, which also counts as at the top.
            int mostTop = (mGridView.getChildCount() > 0)
                    ? mGridView.getChildAt(0).getTop()
                    : 0;
            if (mostTop >= 0 && (mGridView.getChildCount() == 0
                    || getLayoutManager().findFirstVisibleItemPosition() == 0)) {
                return true;
            }
        }
        return false;
    }

    public LinearLayoutManager getLayoutManager() {
        return mGridView.getLayoutManager();
    }

    /**
     * 判断是否处于最末行位置
     *
     * @return
     */
    private boolean isLastItemVisible() {
        final RecyclerView.Adapter adapter = mGridView.getAdapter();

        if (null == adapter || adapter.getItemCount() == 0) {
            return true;
        }
        //最后一项
        int count = adapter.getItemCount();
        int lastItemPosition = count - 1;

        int lastVisiblePosition = getLayoutManager().findLastVisibleItemPosition();
        // Near the end means the last or second-last item is visible: with 10 items, position 8 or
        // 9.
        if (lastVisiblePosition >= lastItemPosition - 1) {
            // Adapter positions are turned into a child index: first 5 and last 9 give 4. It is
            // capped at childCount - 1; with no children that is -1, getChildAt returns null, and
            // the result is false.
            final int childIndex = lastVisiblePosition - getLayoutManager().findFirstVisibleItemPosition();
            final int childCount = mGridView.getChildCount();
            final int index = Math.min(childIndex, childCount - 1);
            final View lastVisibleChild = mGridView.getChildAt(index);
            if (lastVisibleChild != null) {
                // Ready only when that child's bottom is not below mGridView.getBottom().
                return lastVisibleChild.getBottom() <= mGridView.getBottom();
            }
        }

        return false;
    }

    public void setOnHeaderScrollListener(OnHeaderScrollListener headerScrollListener) {
        this.headerScrollListener = headerScrollListener;
    }

    public interface OnHeaderScrollListener {

        void onHeaderScroll(boolean isShowHeader, boolean vis, int scrollHeight);

    }



}
