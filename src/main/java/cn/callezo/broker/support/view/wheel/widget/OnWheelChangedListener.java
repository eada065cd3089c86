/*
 * Receives the old and new index each time a WheelView's current item changes.
 */
package cn.callezo.broker.support.view.wheel.widget;

/**
 * 滚轮当前项改变时回调
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
