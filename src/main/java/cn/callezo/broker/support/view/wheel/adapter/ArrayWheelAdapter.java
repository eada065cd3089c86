/*
 * Feeds a wheel from a list of AddressCountryInfo.Info values, showing each one's Chinese name;
 * the list is kept as passed in and read by index on every call.
 */
package cn.callezo.broker.support.view.wheel.adapter;

import android.content.Context;

import java.util.List;

import cn.callezo.broker.model.AddressCountryInfo;

/**
 * 地区滚轮：每条显示地区的中文名
 */
public class ArrayWheelAdapter<T extends AddressCountryInfo.Info> implements WheelViewAdapter {
    private final List<T> mItems;

    public ArrayWheelAdapter(Context context, List<T> items) {
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        return mItems.get(index).getCn();
    }
}
