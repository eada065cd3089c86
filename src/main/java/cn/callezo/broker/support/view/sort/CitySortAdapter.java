/*
 * Lets a city list use the letter-grouped rows of SortListAdapter without any change of behaviour.
 */
package cn.callezo.broker.support.view.sort;

import android.content.Context;

import java.util.List;

import cn.callezo.broker.model.SelectAddressInfo;

/**
 * 按字母分组的城市列表
 */
public class CitySortAdapter extends SortListAdapter {

    public CitySortAdapter(Context context, List<SelectAddressInfo.City> list) {
        super(context, list);
    }
}
