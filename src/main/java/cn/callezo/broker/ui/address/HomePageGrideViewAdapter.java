/*
 * Fills a grid with one cell per entry, each showing the Chinese name from the entry's Info. Any
 * list of MyFlying subtypes is accepted, which lets the trip-country subclass reuse it.
 */
package cn.callezo.broker.ui.address;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callezo.broker.R;
import cn.callezo.broker.model.SelectAddressInfo;

import java.util.List;

/**
 * 热门城市/国家、我的行程国家的网格
 */
public class HomePageGrideViewAdapter extends BaseAdapter {
    private Context context;
    private List<? extends SelectAddressInfo.MyFlying> list;

    public HomePageGrideViewAdapter(Context context, List<? extends SelectAddressInfo.MyFlying> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled cell is reused as it is, since the only thing it shows, the name, is set
            // again below for every position.
            convertView = View.inflate(context, R.layout.v_grid_city_item, null);
        }
        ((TextView) convertView.findViewById(R.id.city_name)).setText(list.get(position).getInfo().getCn());
        return convertView;
    }
}
