/*
 * Builds a tabbed list screen from fragments paged in a ViewPager, with tab titles from the titles
 * array. initFragments creates three ToHelpFragment instances with subject strings "0", "1" and
 * "2". initViews then links a FragmentPagerAdapter over them to the pager and the tab strip. The
 * page count comes from titles, so with two titles only the first two fragments can be reached.
 * setData writes a count into the shopping-car badge.
 */
package cn.callezo.broker.ui.tohelp.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.support.view.PagerSlidingTabStrip;
import cn.callezo.broker.ui.tohelp.ToHelpFragment;

import java.util.ArrayList;
import java.util.List;

public class ToHelpActivity extends BaseActivity {

    public static final int TAB_BACK_TO_DOMESTIC = 0;
    public static final int TAB_TO_THE_OUTSIDE = 1;
    public static final int TAB_OTHERS = 2;
    private static final String EXTRA_SHOW_TAB = "EXTRA_SHOW_TAB";

    @Bind(R.id.all_world_layout)
    LinearLayout allWorldLayout;
    @Bind(R.id.all_world_text)
    TextView allWorldText;
    @Bind(R.id.all_world_icon)
    ImageView allWorkdIcon;
    @Bind(R.id.message_layout)
    RelativeLayout messageLayout;
    @Bind(R.id.message_red_icon)
    TextView messageRedIcon;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.forhelp_view_pager)
    ViewPager viewPager;
    @Bind(R.id.shopping_car_layout)
    RelativeLayout shoppingCarLayout;
    @Bind(R.id.shopping_car_num)
    TextView shoppingCarNum;

    List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Its length sets the number of pages and tabs; a third title would expose the third fragment.
     */
    String[] titles = {"带回境内", "带到境外"};

    @Override
    public int bindLayout() {
        return R.layout.activity_to_help;
    }

    @Override
    public void doBusiness() {
        // Fragments must exist before the adapter is created, because getItem reads them from
        // fragmentList.
        initFragments();
        initViews();
    }

    private void initFragments() {
        for (int i = 0; i < 3; i++) {
            ToHelpFragment fragment = new ToHelpFragment();
            Bundle bundle = new Bundle();
            // The subject is passed as a string built from the index, giving "0", "1" and "2", the
            // same values as the TAB_ constants.
            bundle.putString("FOR_HELP_SUBJECT", i + "");
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
    }

    private void initViews() {

        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager(), titles);
        viewPager.setAdapter(myAdapter);
        tabs.setViewPager(viewPager);
    }

    public class MyAdapter extends FragmentPagerAdapter {

        String[] _titles;

        public MyAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            _titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The pager asks only for positions below getCount, which is titles.length, so this
            // index stays in range.
            return _titles[position];
        }

        @Override
        public int getCount() {
            return _titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns a prebuilt instance. FragmentPagerAdapter calls getItem only when it has no
            // fragment for that position, so these objects are used just on first creation.
            return fragmentList.get(position);
        }

    }

    /**
     * Call only after views are bound, since shoppingCarNum is set by the view binder.
     */
    public void setData(String message_num) {
        shoppingCarNum.setText(message_num);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void doConnect() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void pause() {

    }
}
