/*
 * Shows cities or countries, one row per entry with its Chinese name. A letter header appears
 * above a row only when it is the first row with that sort letter. The header check and
 * getPositionForSection use the same linear scan over getSortLetters, so each letter shows one
 * header over its whole group only if the list is already grouped by letter.
 */
package cn.callezo.broker.support.view.sort;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callezo.broker.R;
import cn.callezo.broker.model.SelectAddressInfo;

import java.util.List;

/**
 * 已按字母排好序的地区列表：每行显示中文名，每个字母的第一行上方显示该字母
 */
public abstract class SortListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<? extends SelectAddressInfo.City> mList;

    /**
     * Bringto lists are accepted too, so both subclasses share this code; the list is kept as
     * passed in and read on every call.
     */
    SortListAdapter(Context context, List<? extends SelectAddressInfo.City> list) {
        mContext = context;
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

    private SelectAddressInfo.Info getInfo(int position) {
        return mList.get(position).getInfo();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 字母（section）第一次出现的行，没有时为 -1
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            // section is compared as a char code, e.g. 'B' is 66. Only the first character of
            // getSortLetters, upper-cased, is used, and an empty value throws.
            if (getSection(i) == section) {
                return i;
            }
        }
        return -1;
    }

    private char getSection(int position) {
        return getInfo(position).getSortLetters().toUpperCase().charAt(0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.v_sort_list_item, null);
        }
        TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        // Visibility is set in both branches because a recycled row may still carry the header of
        // the row it showed before.
        if (position == getPositionForSection(getSection(position))) {
            catalog.setVisibility(View.VISIBLE);
            catalog.setText(getInfo(position).getSortLetters());
        } else {
            catalog.setVisibility(View.GONE);
        }
        title.setText(getInfo(position).getCn());
        return convertView;
    }
}
