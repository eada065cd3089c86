/*
 * Shows a list of cities for one country and/or a hot-city group passed in through intent extras,
 * and returns the user's choice to the caller with result code 1004. doBusiness reads the extras
 * into bringToCountry, hotcity and the shared list bringToCitys (country cities first, then hot
 * cities). The adapter displays that list, and onItemClick maps a row back to its source by
 * position. Back, by the title button or the key, returns only the country or hot-city group info
 * through setResultMove. Tapping the search bar opens AddressSearchActivity with request 1005, and
 * onActivityResult turns a search hit, or a 1004 result, into the same kind of reply.
 */
package cn.callezo.broker.ui.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.model.SelectAddressInfo;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshBase;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市
 */
public class CityActivity extends BaseActivity {
    /******************选择城市UI******************/
    @Bind(R.id.fun_search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.fun_search_edittext)
    EditText seachEdit;//搜索输入框
    @Bind(R.id.fun_search_textview)
    TextView seachText;//搜索文本
    @Bind(R.id.delete_icon)
    ImageView deleteIcon;//删除搜索内容

    @Bind(R.id.listview_layout)//城市列表
            PullToRefreshListView refreshLayout;
    /**
     * Not bound by id; doBusiness takes it from refreshLayout before any list setup.
     */
    ListView listView;
    private final static String FUN_HISTORY = "fun_history";
    private final static String FUN_SEARCH_HISTORY = "fun_search_history";
    private final static int MAX_HISTORY_NUM = 8;

    /**
     * When this is null, both setResultMove and onItemClick read hotcity instead, so at least one
     * of the two extras has to be present.
     */
    SelectAddressInfo.Bringto bringToCountry;//从搜索提交过来的带有国家信息
    SelectAddressInfo.Hotcity hotcity;//热点城市信息
    /**
     * Order matters: doBusiness appends the country's cities before the hot cities, and
     * onItemClick relies on that order to split positions between the two sources.
     */
    List<SelectAddressInfo.City> bringToCitys = new ArrayList<>();//当前显示的城市

    private MyAdapter myAdapter;//适配器
    private boolean isGuoNei = false;//是否有国内
    private boolean isGuoWai = false;//是否有国外
    int type = 0;

    @Override
    public int bindLayout() {
        return R.layout.activity_search_city_search;
    }


    /**
     * Builds the screen in order: extras into state, title and back button, search bar, list
     * setup, then the adapter over bringToCitys and the row click handler. The adapter is created
     * only after the extras have filled the list.
     */
    @Override
    public void doBusiness() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("SELECT_ADDRESS_COUNTRY_INFO")) {
                bringToCountry = (SelectAddressInfo.Bringto) bundle.
                        getSerializable("SELECT_ADDRESS_COUNTRY_INFO");
                // Country cities go first, so list positions 0 to n-1 belong to bringToCountry.
                bringToCitys.addAll(bringToCountry.getCity());
            }

            if (bundle.containsKey("SELECT_ADDRESS_HOT_COUNTRY_INFO")) {
                hotcity = (SelectAddressInfo.Hotcity) bundle.
                        getSerializable("SELECT_ADDRESS_HOT_COUNTRY_INFO");
                // Hot cities are appended after any country cities. For example, 3 country cities
                // plus 5 hot cities give 8 rows.
                bringToCitys.addAll(hotcity.getCity());
            }

            if (bundle.containsKey("SELECT_ADDRESS_IS_GUONEI")) {
                isGuoNei = bundle.getBoolean("SELECT_ADDRESS_IS_GUONEI");

            }
            if (bundle.containsKey("SELECT_ADDRESS_IS_GUOWAI")) {
                isGuoWai = bundle.getBoolean("SELECT_ADDRESS_IS_GUOWAI");

            }
        }

        initTitle();
        my_title.setText("选择城市");
        my_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reply as the hardware back key in onKeyDown.
                setResultMove();
            }
        });

        //搜索地址
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(CityActivity.this, AddressSearchActivity.class);
                bundle.putInt("SELECT_ADDRESS_COUNTRY_TYPE", 2);
                intent.putExtras(bundle);
                // The pick comes back to onActivityResult, which hands it on with its country.
                startActivityForResult(intent, 1005);
            }
        });

        //删除搜索内容
        deleteIcon.setVisibility(View.VISIBLE);
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seachEdit.setText("");
            }
        });

        // The bar shows static text with the edit box hidden; tapping searchLayout opens the
        // search screen instead of typing here.
        seachText.setVisibility(View.VISIBLE);
        seachEdit.setVisibility(View.GONE);


        listView = refreshLayout.getRefreshableView();

        //listView设置
        listView.setDividerHeight(0);
        listView.setSelector(R.color.translate);
        listView.setVerticalScrollBarEnabled(false);
        //上拉下拉设置
        refreshLayout.setPullLoadEnabled(false);
        refreshLayout.setScrollLoadEnabled(false);

        // The adapter keeps the bringToCitys list itself, so rows follow whatever doBusiness added
        // above.
        myAdapter = new MyAdapter(bringToCitys);
        listView.setAdapter(myAdapter);

        // Both callbacks are empty, so any pull gesture loads nothing.
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bundle bundle = new Bundle();
                Intent mIntent = new Intent();
                // Positions within the country's city list pick from it; later positions pick from
                // the hot-city list that follows it.
                if (bringToCountry != null && position < bringToCountry.getCity().size()) {
                    bundle.putSerializable("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO",
                            bringToCountry.getInfo());
                    bundle.putSerializable("SELECT_ADDRESS_CITY_INFO",
                            bringToCountry.getCity().get(position).getInfo());
                } else {
                    // With 3 country cities, position 4 picks hot city 4 - 3 = 1. With no country,
                    // the offset is 0 and the position indexes hotcity directly.
                    int offset = bringToCountry != null ? bringToCountry.getCity().size() : 0;
                    bundle.putSerializable("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO",
                            hotcity.getInfo());
                    bundle.putSerializable("SELECT_ADDRESS_CITY_INFO",
                            hotcity.getCity().get(position - offset).getInfo());

                }


                // A row pick always reports domestic false and foreign true, whatever flags came
                // in.
                bundle.putBoolean("SELECT_ADDRESS_IS_GUONEI", false);
                bundle.putBoolean("SELECT_ADDRESS_IS_GUOWAI", true);
                mIntent.putExtras(bundle);
                // The caller gets code 1004 with both the group info and the chosen city's info.
                setResult(1004, mIntent);
                finish();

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



    /**
     * Reports false to BaseActivity, which decides what that means.
     */
    @Override
    protected boolean isLogin() {
        return false;
    }


    /**
     * 退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean isReturn = false;

        // Only the first back event (repeat count 0) returns a result. Returning true consumes it,
        // and other keys or repeats go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResultMove();
            isReturn = true;
        } else {
            isReturn = super.onKeyDown(keyCode, event);

        }
        return isReturn;
    }

    /**
     * Backs out without a city: it returns only the group info, from the country if one was passed
     * or else from the hot-city group. The flags set with putExtra and the bundle merged with
     * putExtras end up in the same extras.
     */
    private void setResultMove() {
        Bundle bundle = new Bundle();
        Intent mIntent = new Intent();
        if (bringToCountry != null) {
            bundle.putSerializable("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO",
                    bringToCountry.getInfo());
        } else {
            bundle.putSerializable("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO",
                    hotcity.getInfo());
        }
        mIntent.putExtra("SELECT_ADDRESS_IS_GUONEI", false);
        mIntent.putExtra("SELECT_ADDRESS_IS_GUOWAI", true);
        mIntent.putExtras(bundle);
        setResult(1004, mIntent);
        finish();
    }

    /**
     * 接收数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Reads request 1004 and 1005 replies; any other request code is ignored.
        Bundle bundle;

        // For request code 1004 the chosen info is passed on unchanged with the same result code,
        // and this screen then closes.
        switch (requestCode) {

            //搜索国家
            case 1004:
                if (data != null) {
                    bundle = data.getExtras();

                    if (bundle != null && bundle.containsKey("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO")) {

                        // getSerializableExtra reads the same extras as bundle, which has just
                        // been checked to hold this key.
                        SelectAddressInfo.Info upInfo = (SelectAddressInfo.Info) data.
                                getSerializableExtra("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO");


                        Bundle bundle1 = new Bundle();
                        Intent mIntent = new Intent();
                        bundle1.putSerializable("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO", upInfo);
                        if (bundle.containsKey("SELECT_ADDRESS_CITY_INFO")) {

                            SelectAddressInfo.Info info = (SelectAddressInfo.Info) data.
                                    getSerializableExtra("SELECT_ADDRESS_CITY_INFO");
                            bundle1.putSerializable("SELECT_ADDRESS_CITY_INFO", info);
                        }
                        // The flags are copied only when GUONEI is present. GUOWAI is read from
                        // the same bundle and comes back false if it is absent.
                        if (bundle.containsKey("SELECT_ADDRESS_IS_GUONEI")) {
                            boolean is_guonei = bundle.getBoolean("SELECT_ADDRESS_IS_GUONEI");
                            boolean is_guowai = bundle.getBoolean("SELECT_ADDRESS_IS_GUOWAI");

                            bundle1.putSerializable("SELECT_ADDRESS_IS_GUONEI", is_guonei);
                            bundle1.putSerializable("SELECT_ADDRESS_IS_GUOWAI", is_guowai);
                        }

                        mIntent.putExtras(bundle1);
                        setResult(1004, mIntent);
                        // Closes only when country info came back; otherwise the screen stays open
                        // with no result set.
                        finish();

                    }
                }

                break;

            // A search hit is a city whose pid is its country: both go back, as a pick from the list.
            case 1005:
                if (data != null && data.hasExtra("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO")) {
                    SelectAddressInfo.Info city = (SelectAddressInfo.Info) data.
                            getSerializableExtra("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO");
                    // Matches by comparing the country id as a string with the city's pid. For
                    // example, id 12 becomes "12" and matches pid "12". If no country matches,
                    // nothing is returned and the screen stays open.
                    for (SelectAddressInfo.Bringto country : MyApplication.getInstance().bringToCountry) {
                        if (String.valueOf(country.getInfo().getId()).equals(city.getPid())) {
                            Intent mIntent = new Intent();
                            mIntent.putExtra("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO", country.getInfo());
                            mIntent.putExtra("SELECT_ADDRESS_CITY_INFO", city);
                            mIntent.putExtra("SELECT_ADDRESS_IS_GUONEI", false);
                            mIntent.putExtra("SELECT_ADDRESS_IS_GUOWAI", true);
                            setResult(1004, mIntent);
                            finish();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Shows one row per city from the list it is given. setData swaps the list and redraws the
     * rows.
     */
    class MyAdapter extends BaseAdapter {

        private List<SelectAddressInfo.City> strgList = null;//当前适配器的数据

        public MyAdapter(List<SelectAddressInfo.City> strgList) {
            this.strgList = strgList;
        }

        public void setData(List<SelectAddressInfo.City> strgList) {
            this.strgList = strgList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null or empty list gives 0 rows, so getView is never asked for a row.
            return strgList != null && strgList.size() != 0 ? strgList.size() : 0;
        }

        // 获取Item 的数据
        @Override
        public Object getItem(int position) {
            // onItemClick works from the row position, so it never calls getItem or getItemId.
            return null;
        }

        // 获取Item 的ID
        @Override
        public long getItemId(int position) {
            return 0;
        }

        // 获取列表内容，复用ViewHolder和ConvertView
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {

            // A new row view is inflated only when there is none to reuse. Its holder is stored as
            // the tag, so a reused row skips the id lookup.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(CityActivity.this, R.layout.item_list_search, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SelectAddressInfo.City city = strgList.get(position);
            // Shows city.getInfo().getCn() for the city at this position.
            holder.tv_name.setText(city.getInfo().getCn());
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.tv_name)
            TextView tv_name;

            /**
             * ButterKnife.bind fills tv_name through the generated ViewHolder binder.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
