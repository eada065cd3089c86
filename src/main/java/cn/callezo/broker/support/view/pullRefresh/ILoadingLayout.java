package cn.callezo.broker.support.view.pullRefresh;

/**
 * 下拉刷新 控制器逻辑的 接口
 */
public interface ILoadingLayout {
    // 标注下拉状态
    public static enum State {
        NONE, //空状态
        RESET,// 初始状态
        PULL_TO_REFRESH, // 下拉刷新
        RELEASE_TO_REFRESH, // 释放刷新
        REFRESHING, // 正在刷新
        @Deprecated LOADING,//正在加载状态
        // 已经没有多余的数据，就不需要再刷新了
        NO_MORE_DATA
    }

    // 获得当前状态
    public State getState();
    //　设置当前状态
    public void setState(State state);
    // 刷新状态时，显示的内容区域的高度
    public int getContentSize();
    // 下拉时按比例更新
    public void onPull(float scale);

    /**
     * Receives the raw pull distance; it may be negative, and GifLoadingLayout uses its absolute
     * value.
     */
    public void onPulldelta(float distance);
}
