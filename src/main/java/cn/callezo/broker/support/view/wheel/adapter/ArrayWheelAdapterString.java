/*
 * Feeds a wheel from any list, showing String.valueOf of each element, so a null element shows as
 * "null" and numbers show in their default text form.
 */
package cn.callezo.broker.support.view.wheel.adapter;

import android.content.Context;

import java.util.List;

/**
 * 文字滚轮：每条显示元素本身的文字
 */
public class ArrayWheelAdapterString<T> implements WheelViewAdapter {
    private final List<T> mItems;

    public ArrayWheelAdapterString(Context context, List<T> items) {
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        return String.valueOf(mItems.get(index));
    }
}
