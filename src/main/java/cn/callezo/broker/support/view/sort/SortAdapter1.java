package cn.callezo.broker.support.view.sort;

import android.content.Context;

import java.util.List;

import cn.callezo.broker.model.SelectAddressInfo;

/**
 * 按字母分组的城市列表
 */
public class SortAdapter1 extends SortListAdapter {
    private final List<SelectAddressInfo.City> mList;

    public SortAdapter1(Context context, List<SelectAddressInfo.City> list) {
        super(context);
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    SelectAddressInfo.Info getInfo(int position) {
        return mList.get(position).getInfo();
    }
}
