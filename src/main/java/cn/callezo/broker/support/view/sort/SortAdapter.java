/*
 * Lets a country list of Bringto entries use the letter-grouped rows of SortListAdapter unchanged.
 */
package cn.callezo.broker.support.view.sort;

import android.content.Context;

import java.util.List;

import cn.callezo.broker.model.SelectAddressInfo;

/**
 * 按字母分组的国家/地区列表
 */
public class SortAdapter extends SortListAdapter {

    public SortAdapter(Context context, List<SelectAddressInfo.Bringto> list) {
        super(context, list);
    }
}
