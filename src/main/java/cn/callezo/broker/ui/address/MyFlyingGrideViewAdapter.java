/*
 * Narrows the grid adapter to a list of MyFlying entries; display and recycling come entirely from
 * HomePageGrideViewAdapter.
 */
package cn.callezo.broker.ui.address;

import android.content.Context;

import cn.callezo.broker.model.SelectAddressInfo;

import java.util.List;

/**
 * 我的行程国家网格
 */
public class MyFlyingGrideViewAdapter extends HomePageGrideViewAdapter {

    public MyFlyingGrideViewAdapter(Context context, List<SelectAddressInfo.MyFlying> list) {
        super(context, list);
    }
}
