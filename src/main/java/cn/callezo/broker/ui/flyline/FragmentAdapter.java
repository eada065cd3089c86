/*
 * Supplies a view pager with prebuilt fragments, one per page, and names each page after the
 * country at the same position.
 */
package cn.callezo.broker.ui.flyline;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.callezo.broker.model.FlyLineCountry;

import java.util.List;

/**
 * 飞行圈按国家分页，标题取国家名
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<FlyLineCountry> titles;

    public FragmentAdapter(Context context, FragmentManager fm, List<Fragment> fragments, List<FlyLineCountry> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone, so titles must hold at least as many
        // entries, position for position, or getPageTitle throws.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getName();
    }
}
