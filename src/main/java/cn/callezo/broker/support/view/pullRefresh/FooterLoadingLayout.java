/*
 * A footer for loading more items: a centered text hint whose text follows the state. It shows a
 * loading message while refreshing, a no-more-data message at the end, and empty text otherwise.
 */
package cn.callezo.broker.support.view.pullRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 列表底部的加载提示
 */
public class FooterLoadingLayout extends LoadingLayout {
    private TextView mHintView;

    public FooterLoadingLayout(Context context) {
        super(context);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        // Called from the LoadingLayout constructor. mHintView must therefore have no field
        // initializer, or that initializer would reset it after the super constructor returns.
        mHintView = new TextView(context);
        mHintView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mHintView.setPadding(0, padding, 0, padding);
        mHintView.setTextColor(0xFF999999);
        return mHintView;
    }

    @Override
    protected void onStateChanged(State curState, State oldState) {
        // Calling super keeps LoadingLayout's dispatch to the per-state hooks.
        super.onStateChanged(curState, oldState);
        if (curState == State.REFRESHING) {
            mHintView.setText("正在加载...");
        } else if (curState == State.NO_MORE_DATA) {
            mHintView.setText("没有更多数据了");
        } else {
            mHintView.setText("");
        }
    }
}
