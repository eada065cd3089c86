/*
 * A GridView that reports the height of all its rows, so inside a scrolling parent it shows every
 * row and does not scroll by itself.
 */
package cn.callezo.broker.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在可滚动的容器里时把所有行都显示出来的 GridView
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fills the size bits of a MeasureSpec. Using it with AT_MOST lets
        // the grid take as much height as its rows need.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
