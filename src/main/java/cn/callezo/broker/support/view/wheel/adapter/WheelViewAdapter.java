/*
 * Data source that a WheelView reads: how many items there are and the text of each.
 */
package cn.callezo.broker.support.view.wheel.adapter;

/**
 * 滚轮的数据：条数和每条显示的文字
 */
public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);
}
