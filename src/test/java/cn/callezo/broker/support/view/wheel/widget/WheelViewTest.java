/*
 * Moves a WheelView of four year labels by a slow drag and by setCurrentItem, and logs each change
 * the listener reports as "old>new". A drag reports one change per row crossed, and setCurrentItem
 * notifies as well.
 */
package cn.callezo.broker.support.view.wheel.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;

import cn.callezo.broker.support.view.wheel.adapter.ArrayWheelAdapterString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
    /**
     * Change log, in the order the listener was called.
     */
    private final List<String> changes = new ArrayList<>();

    @Test
    public void draggingAndSettingMoveTheCurrentItemAndTellListeners() {
        Context context = RuntimeEnvironment.getApplication();
        WheelView wheel = new WheelView(context, null);
        wheel.setViewAdapter(new ArrayWheelAdapterString<String>(context,
                Arrays.asList("2014年", "2015年", "2016年", "2017年")));
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                changes.add(oldValue + ">" + newValue);
            }
        });

        // Drag up two rows, slowly enough that it does not fling.
        float row = 40 * context.getResources().getDisplayMetrics().density;
        // Moves go up from 300 by half a row, then one and a half, then two rows, with the row
        // taken as 40dp. UP repeats the last y, so the release adds no distance.
        float[] ys = {300, 300 - row / 2, 300 - row * 3 / 2, 300 - row * 2, 300 - row * 2};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // Event times 1 s apart keep the release velocity low, so the wheel settles where the
            // finger stopped.
            MotionEvent event = MotionEvent.obtain(0, i * 1000, actions[i], 200, ys[i], 0);
            wheel.onTouchEvent(event);
            event.recycle();
        }
        assertEquals(2, wheel.getCurrentItem());
        wheel.setCurrentItem(0);
        assertEquals(0, wheel.getCurrentItem());
        // The drag crosses rows 1 and 2 one at a time, while the jump back to 0 reports a single
        // 2>0.
        assertEquals(Arrays.asList("0>1", "1>2", "2>0"), changes);
    }
}
