/*
 * Presents a two-tab destination picker, one AbroadFragment per tab, with a search area that opens
 * AddressSearchActivity. doBusiness builds the fragments, the pager adapter and the tab strip,
 * then wires the back button and the search area. onActivityResult takes the picked place under
 * request code 1004 or, from the search screen, under 1005. It copies the chosen info and flags
 * into a new result with code 1004 and closes this screen.
 */
package cn.callezo.broker.ui.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.model.SelectAddressInfo;
import cn.callezo.broker.support.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectActivity extends BaseActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_address_select;
    }

    @Bind(R.id.search_my_back)          ImageView back;
    @Bind(R.id.tabs)                    PagerSlidingTabStrip tabs;
    @Bind(R.id.pager)                   ViewPager pager;
    /**
     * Tab titles, domestic then international/Hong Kong, Macao and Taiwan; their count sets the
     * page count, so it must equal the size of abroadFragmentList.
     */
    String[] titles = {"国内","国际/港澳台"};
    private MyAdapter myAdapter;
    /**
     * Created in doBusiness; getItem indexes into it by page position.
     */
    private List<AbroadFragment> abroadFragmentList ;
    @Bind(R.id.fun_search_layout)   LinearLayout searchLayout;
    @Override
    public void doBusiness() {
        abroadFragmentList = new ArrayList();
        // Constructor arguments 0 and 1 match page positions 0 and 1.
        abroadFragmentList.add(new AbroadFragment(0));
        abroadFragmentList.add(new AbroadFragment(1));
        myAdapter = new MyAdapter(getSupportFragmentManager(),titles);
        pager.setAdapter(myAdapter);

        // The strip is attached after setAdapter, so the pager already has its pages and titles.
        tabs.setViewPager(pager);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(AddressSelectActivity.this,AddressSearchActivity.class);
                    // Tab position plus one gives the search type: the first tab sends 1, the
                    // second sends 2.
                    bundle.putInt("SELECT_ADDRESS_COUNTRY_TYPE",pager.getCurrentItem()+1);
                    intent.putExtras(bundle);
                    // Request code 1005 selects the second branch of onActivityResult when the
                    // search screen returns.
                    AddressSelectActivity.this.startActivityForResult(intent, 1005);
            }
        });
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





    public class MyAdapter extends FragmentPagerAdapter {


        String[] _titles;

        public MyAdapter(FragmentManager fm,String[] titles) {
            super(fm);
            _titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position comes from the pager and stays within 0 to length minus one.
            return _titles[position];
        }

        @Override
        public int getCount() {
            return _titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment instead of creating one, so the same two instances
            // back the pages.
            return abroadFragmentList.get(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; each branch acts only when the returned extras contain
        // SELECT_ADDRESS_COUNTRY_AND_CITY_INFO, and otherwise, including null data, this screen
        // stays open.
        switch (requestCode){
            // Under request code 1004 the info is forwarded under its original key.
            case 1004:
            {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (null != bundle) {
                        if (bundle.containsKey("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO")) {
                            SelectAddressInfo.Info countryInfo = (SelectAddressInfo.Info) data.getSerializableExtra("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO");
                            Bundle bundle2 = new Bundle();
                            Intent mIntent = new Intent();
                            bundle2.putSerializable("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO",countryInfo);
                            // City info is copied only when present.
                            if (bundle.containsKey("SELECT_ADDRESS_CITY_INFO")){
                                SelectAddressInfo.Info cityInfo = (SelectAddressInfo.Info) data.getSerializableExtra("SELECT_ADDRESS_CITY_INFO");
                                bundle2.putSerializable("SELECT_ADDRESS_CITY_INFO",cityInfo);
                            }
                            // The abroad flag is read only when the domestic key exists; a missing
                            // abroad key reads as false.
                            if (bundle.containsKey("SELECT_ADDRESS_IS_GUONEI")){
                                boolean isShowGuonei = bundle.getBoolean("SELECT_ADDRESS_IS_GUONEI");
                                boolean isShowGuowai = bundle.getBoolean("SELECT_ADDRESS_IS_GUOWAI");

                                bundle2.putSerializable("SELECT_ADDRESS_IS_GUONEI",isShowGuonei);
                                bundle2.putSerializable("SELECT_ADDRESS_IS_GUOWAI",isShowGuowai);
                            }
                            mIntent.putExtras(bundle2);
                            setResult(1004,mIntent);
                            AddressSelectActivity.this.finish();
                        }
                    }

                    }
            }
                break;
            // From the search screen, the item is forwarded under SELECT_ADDRESS_COUNTRY_INFO
            // instead of the key the 1004 branch uses.
            case 1005:
            {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (null != bundle) {
                        if (bundle.containsKey("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO")) {
                            SelectAddressInfo.Info countryInfo = (SelectAddressInfo.Info) data.getSerializableExtra("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO");
                            Bundle bundle2 = new Bundle();
                            Intent mIntent = new Intent();
                            bundle2.putSerializable("SELECT_ADDRESS_COUNTRY_INFO",countryInfo);
                            if (bundle.containsKey("SELECT_ADDRESS_CITY_INFO")){
                                SelectAddressInfo.Info cityInfo = (SelectAddressInfo.Info) data.getSerializableExtra("SELECT_ADDRESS_CITY_INFO");
                                bundle2.putSerializable("SELECT_ADDRESS_CITY_INFO",cityInfo);
                            }
                            if (bundle.containsKey("SELECT_ADDRESS_IS_GUONEI")){
                                boolean isShowGuonei = bundle.getBoolean("SELECT_ADDRESS_IS_GUONEI");
                                boolean isShowGuowai = bundle.getBoolean("SELECT_ADDRESS_IS_GUOWAI");
                                bundle2.putSerializable("SELECT_ADDRESS_IS_GUONEI",isShowGuonei);
                                bundle2.putSerializable("SELECT_ADDRESS_IS_GUOWAI",isShowGuowai);
                            }
                            mIntent.putExtras(bundle2);
                            // Both branches reply with result code 1004, so the caller gets the
                            // same code whichever path produced the pick.
                            setResult(1004,mIntent);
                            AddressSelectActivity.this.finish();
                        }
                    }

                }
            }
                break;
        }
    }

}
