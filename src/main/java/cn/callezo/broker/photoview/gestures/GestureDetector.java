/*
 * Touch-gesture detector contract: consume motion events, report whether a scale is in progress,
 * and forward gestures to a listener.
 */
package cn.callezo.broker.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {
    boolean onTouchEvent(MotionEvent event);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);
}
