/*
 * Lets the user type a place name, sends each change of the text to a search endpoint, lists the
 * matching places and returns the one tapped to the caller. doBusiness reads the caller's extras
 * to fix type, sets up the title bar, the edit field and the list, and installs a text watcher
 * that calls toSearch. toSearch posts keyword and type, parses the reply's data array into
 * infoList and rebuilds MyAdapter over that list. The adapter's click handler packs the chosen
 * item plus domestic or abroad flags into the result with code 1005 and finishes.
 */
package cn.callezo.broker.ui.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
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
import cn.callezo.broker.model.SelectAddressInfo;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshBase;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**选择目的地-二级目录-搜索*/
public class AddressSearchActivity extends BaseActivity {
    /**
     * Backing list for the results; it is cleared and refilled on each successful response, and
     * MyAdapter holds this same list object, so its changes show after notifyDataSetChanged.
     */
    private List<SelectAddressInfo.Info> infoList = new ArrayList<>();
    private static final String FUN_HISTORY = "fun_history";
    private static final String FUN_SEARCH_HISTORY = "fun_search_history";
    private static final int MAX_HISTORY_NUM = 8;

    @Override
    public int bindLayout() {
        return R.layout.activity_search_city_search;
    }

    @Bind(R.id.search_title_bar) LinearLayout searchTitleBar;
    @Bind(R.id.title_bar) LinearLayout titleBar;
    @Bind(R.id.fun_search_textview) TextView seachText;
    @Bind(R.id.fun_search_edittext) EditText seachEdit;
    @Bind(R.id.fun_search_layout) LinearLayout seachLayout;
    @Bind(R.id.search_my_back) ImageView back;
    @Bind(R.id.delete_icon) ImageView deleteIcon;
    @Bind(R.id.listview_layout) PullToRefreshListView refreshLayout;
    /**
     * Inner list of refreshLayout, taken in doBusiness; toSearch needs it to attach the adapter.
     */
    ListView listView;
    /**
     * Stays null until the first non-empty search response creates it.
     */
    private MyAdapter myAdapter;
    @Override
    public void doBusiness() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle){
            // Any of the three keys may be present and they are checked in this order, so a
            // bring-to list overrides the type set by bring-back, and SELECT_ADDRESS_COUNTRY_TYPE
            // overrides both.
            if (bundle.containsKey("SELECT_ADDRESS_BRING_BACK")){//带回国内
                bringbackCountry = (List<SelectAddressInfo.Bringback>)bundle.getSerializable("SELECT_ADDRESS_BRING_BACK");
                int bringBackLen = bringbackCountry.size();
                // Flattens the cities of every country into one list, skipping countries whose
                // city list is null.
                for (int i=0;i<bringBackLen;i++){
                    if (bringbackCountry.get(i).getCity() != null) {
                        bringbackCity.addAll(bringbackCountry.get(i).getCity());
                    }
                }
                type = 1;
            }
            if (bundle.containsKey("SELECT_ADDRESS_BRING_TO")){//带到国外
                bringToCountry = (List<SelectAddressInfo.Bringto>)bundle.getSerializable("SELECT_ADDRESS_BRING_TO");
                int bringToLen = bringToCountry.size();
                for (int i=0;i<bringToLen;i++){
                    if (bringToCountry.get(i).getCity() != null) {
                        bringToCitys.addAll(bringToCountry.get(i).getCity());
                    }
                }
                type = 2;
            }
            if (bundle.containsKey("SELECT_ADDRESS_COUNTRY_TYPE")){
                // AddressSelectActivity passes its current tab index plus one here, so 1 for the
                // first tab and 2 for the second.
                type = bundle.getInt("SELECT_ADDRESS_COUNTRY_TYPE");
            }
        }

        // Shows the search variant of the title bar and hides the plain one; both live in this
        // layout.
        searchTitleBar.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 finish();
            }
        });
        deleteIcon.setVisibility(View.VISIBLE);
        // The clear icon closes the screen, just as the back button does.
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Swaps the static search label for the editable field.
        seachText.setVisibility(View.GONE);
        seachEdit.setVisibility(View.VISIBLE);
        seachEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Empty text sends no request and keeps the current results on screen. The check
                // is on the raw text, so input of only spaces passes and is sent as an empty
                // keyword after trim.
                if (s.length() > 0) {
                    String newText = s.toString().trim();
                    ArrayMap<String,String> arrayMap = new ArrayMap<>();
                    arrayMap.put("keyword",newText);
                    // type is sent as a decimal string, e.g. 2 becomes "2".
                    arrayMap.put("type",type+"");
                    toSearch(arrayMap);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        listView = refreshLayout.getRefreshableView();
        listView.setDividerHeight(0);
        // Pull, scroll and refresh loading are all turned off, and the refresh callbacks below are
        // empty.
        refreshLayout.setPullLoadEnabled(false);
        refreshLayout.setScrollLoadEnabled(false);
        refreshLayout.setPullRefreshEnabled(false);
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        // The list gets its working adapter from toSearch once results arrive.
        listView.setAdapter(myAdapter);
    }


    /**
     * In MyAdapter's result, 1 means domestic and any other value abroad; it is also sent as the
     * type search parameter.
     */
    private int type = 1;
    List<SelectAddressInfo.Bringback> bringbackCountry = new ArrayList<>();
    List<SelectAddressInfo.City> bringbackCity = new ArrayList<>();
    List<SelectAddressInfo.Bringto> bringToCountry = new ArrayList<>();
    List<SelectAddressInfo.City> bringToCitys = new ArrayList<>();
    private void setData() {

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
     * Posts the keyword map with the shared headers; the callback handles the reply. Nothing
     * cancels an earlier request, so each change of the text issues its own.
     */
    private void toSearch(ArrayMap map){
        OkHttpUtils.post().
                headers(ParmsUtil.getHeadMap()).
                params(map).
                url("https://www.service.example/BrokerApi/CountryCity/search").build().
                execute(new JSONOBjectCallback(false,getApplicationContext()) {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure only shows a toast and logs; the list keeps its
                        // previous contents.
                        ToastUtil.showCentertoast("错误了...");
                        LogUtil.e("e","url : "+e.toString());
                    }

                    @Override
                    public void onResponse(org.json.JSONObject response) {
                        LogUtil.e("response","url : "+response.toString());
                        // code 0 means success and data holds the result list; any other code
                        // shows the server's msg as a toast.
                        if (response.optInt("code")==0){
                            try{
                                String json = response.optString("data");
                                Gson gson = new Gson();
                                // Parsing happens before infoList.clear, so a data string that
                                // fails to parse throws into the catch below and leaves the old
                                // results displayed.
                                List<SelectAddressInfo.Info> infos = gson.fromJson(json, new TypeToken<List<SelectAddressInfo.Info>>(){}.getType());
                                infoList.clear();
                                if (null != infos && !infos.isEmpty()){
                                    infoList.addAll(infos);
                                    // Each time, a fresh adapter wraps the same infoList and is
                                    // set on the list, then redrawn.
                                    myAdapter = new MyAdapter(infoList);
                                    myAdapter.setData(infoList);
                                    listView.setAdapter(myAdapter);
                                    myAdapter.notifyDataSetChanged();
                                }else{
                                    // the adapter shares infoList, which was just cleared
                                    if (myAdapter != null) {
                                        myAdapter.notifyDataSetChanged();
                                    }
                                    // Empty or null data empties the shown list and shows a toast.
                                    ToastUtil.showCentertoast("对不起，暂无数据");
                                }

                            }catch (Exception e){
                                LogUtil.e("e","eeeee : "+e.toString());
                            }

                        }else{
                            ToastUtil.showBottomtoast(response.optString("msg"));
                        }
                    }
                });
    }


    @Override
    protected boolean isLogin() {
        return false;
    }



    /**
     * List adapter over Info rows: each row shows getCn of its item, and a tap turns that item
     * into the activity's result.
     */
    class MyAdapter extends BaseAdapter {
        private List<SelectAddressInfo.Info> strgList;

        public MyAdapter(List<SelectAddressInfo.Info> strgList) {
            this.strgList = strgList;
        }
        public void setData(List<SelectAddressInfo.Info> strgList) {
            this.strgList = strgList;
            // 数据集变化后,通知adapter
            this.notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            // Zero for a null or empty list, otherwise its size.
            return null != strgList && strgList.size() != 0 ? strgList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflates a new row only when there is no recycled view to reuse; the holder is
                // stored as the tag so reused rows skip the view lookups.
                convertView = View.inflate(AddressSearchActivity.this, R.layout.item_list_search, null);
                // 使用ViewHolder优化listView, 先创建viewHolder对象, 记录布局中相应的view对象
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                // 复用历史缓存的view对象
                holder = (ViewHolder) convertView.getTag();
            }
            final SelectAddressInfo.Info info = strgList.get(position);
            holder.tv_name.setText(info.getCn());

            // The listener is set again on every call because a recycled row may now show a
            // different position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    Intent mIntent = new Intent();
                    // The item is cast to Serializable, so SelectAddressInfo.Info must implement
                    // it or the tap throws ClassCastException.
                    bundle.putSerializable("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO",(Serializable) strgList.get(position));
                    // type 1 marks the result as domestic; any other value marks it as abroad, and
                    // the two flags are always opposite.
                    if(type==1){//国内
                        bundle.putBoolean("SELECT_ADDRESS_IS_GUONEI",true);
                        bundle.putBoolean("SELECT_ADDRESS_IS_GUOWAI",false);
                    }else {
                        bundle.putBoolean("SELECT_ADDRESS_IS_GUONEI",false);
                        bundle.putBoolean("SELECT_ADDRESS_IS_GUOWAI",true);
                    }

                    mIntent.putExtras(bundle);
                    // Returns with result code 1005; AddressSelectActivity handles this screen's
                    // reply under request code 1005.
                    setResult(1005,mIntent);
                    AddressSearchActivity.this.finish();
                }
            });
            return convertView;
        }

        class ViewHolder {
            /**
             * Binding once per inflated row keeps tv_name ready for every later reuse of that row.
             */
            @Bind(R.id.tv_name) TextView tv_name;

            ViewHolder(View view){
                ButterKnife.bind(this, view);
            }
        }
    }

}
