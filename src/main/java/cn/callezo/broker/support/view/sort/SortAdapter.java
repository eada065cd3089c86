package cn.callezo.broker.support.view.sort;

import android.content.Context;

import java.util.List;

import cn.callezo.broker.model.SelectAddressInfo;

/**
 * 按字母分组的国家/地区列表
 */
public class SortAdapter extends SortListAdapter {
    private final List<SelectAddressInfo.Bringto> mList;

    public SortAdapter(Context context, List<SelectAddressInfo.Bringto> list) {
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
