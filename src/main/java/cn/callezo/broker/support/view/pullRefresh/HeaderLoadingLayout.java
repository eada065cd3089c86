/*
 * The header PullToRefreshBase creates by default; all its behavior comes from GifLoadingLayout.
 */
package cn.callezo.broker.support.view.pullRefresh;

import android.content.Context;

/**
 * 列表下拉刷新用的头部：拉动时逐帧显示，刷新时循环播放动画
 */
public class HeaderLoadingLayout extends GifLoadingLayout {

    public HeaderLoadingLayout(Context context) {
        super(context);
    }
}
