/*
 * Checks that PullToRefreshListView calls its pull-down callback only when a drag travels far
 * enough. It also checks that the header moves from REFRESHING back to RESET when completion is
 * reported. The view gets an exact 400 × 600 px size, so drag distances are known pixels.
 */
package cn.callezo.broker.support.view.pullRefresh;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {
    /**
     * Number of onPullDownToRefresh calls made by the listener.
     */
    private int pulledDown;

    @Test
    public void pullingDownFarEnoughRefreshesUntilComplete() {
        Context context = RuntimeEnvironment.getApplication();
        PullToRefreshListView refresh = new PullToRefreshListView(context, null);
        refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pulledDown++;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        int exactly = View.MeasureSpec.EXACTLY;
        refresh.measure(View.MeasureSpec.makeMeasureSpec(400, exactly), View.MeasureSpec.makeMeasureSpec(600, exactly));
        refresh.layout(0, 0, 400, 600);

        // A drag from 10 to 80 is 70 px of travel, which is expected to stay under the refresh
        // threshold.
        drag(refresh, 80);
        assertEquals("a short pull only springs back", 0, pulledDown);

        // A drag of 580 px, nearly the full 600 px height, must start exactly one refresh.
        drag(refresh, 590);
        assertEquals(1, pulledDown);
        assertEquals(ILoadingLayout.State.REFRESHING, refresh.getHeaderLoadingLayout().getState());

        // REFRESHING holds until the owner reports completion, and the header then returns to
        // RESET.
        refresh.onPullDownRefreshComplete();
        assertEquals(ILoadingLayout.State.RESET, refresh.getHeaderLoadingLayout().getState());
    }

    /** Down at y 10, past the touch slop to 60, on to toY, up. */
    private static void drag(View view, float toY) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {10, 60, toY, toY};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(0, 0, actions[i], 200, ys[i], 0);
            // Events go through dispatchTouchEvent rather than onTouchEvent, so the view's
            // intercept handling sees the drag.
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
