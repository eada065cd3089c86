/*
 * Screen for adding a new delivery address or editing an existing one, chosen by an int extra. The
 * form fields come from layout binding, and a bottom popup holds three linked wheels for country,
 * province and city, fed from three parallel lists copied out of the application object. Turning a
 * wheel rewrites the current names and ids through onChanged, and the popup's confirm button
 * writes the joined names into the region field. In edit mode the saved address is fetched and the
 * wheels are turned to it; save checks the inputs and posts them together with the chosen ids.
 */
package cn.callezo.broker.ui.address.add;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.model.AddressCountryInfo;
import cn.callezo.broker.model.AddressInfo;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.support.view.wheel.adapter.ArrayWheelAdapter;
import cn.callezo.broker.support.view.wheel.widget.OnWheelChangedListener;
import cn.callezo.broker.support.view.wheel.widget.WheelView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class AddAddressActivity extends BaseActivity implements OnWheelChangedListener {

    @Bind(R.id.edidText_name)
    EditText edidTextName;
    @Bind(R.id.edidText_mobile)
    EditText edidTextMobile;
    @Bind(R.id.edidText_province)
    TextView edidTextProvince;
    @Bind(R.id.edidText_address)
    EditText edidTextAddress;
    @Bind(R.id.adress_layout)
    LinearLayout addressLayout;
    @Bind(R.id.save_txt)
    TextView savetxt;
    /**
     * Parallel lists: countryCityInfos holds the countries, stateCityInfos.get(i) the provinces of
     * country i, and cityInfos.get(i).get(j) the cities of province j in country i, so one country
     * index and one province index must be valid for all three together.
     */
    List<AddressCountryInfo.Info> countryCityInfos = new ArrayList<>();
    List<List<AddressCountryInfo.Info>> stateCityInfos = new ArrayList<>();
    List<List<List<AddressCountryInfo.Info>>> cityInfos = new ArrayList<>();
    /**
     * Indexes last read from the country and province wheels; onChanged uses them to pick the city
     * list when only the city wheel moves.
     */
    int countryCurrent;
    int provinceCurrent;
    int cityCurrent;

    private WheelView mProvince,mCountry,mCity;
    private PopupWindow menuPopup;

    /**
     * Names shown for the chosen region, and below them the ids sent on save; an id stays "0"
     * until a wheel sets it, and the city id falls back to "0" when a province has no cities or a
     * city has an empty id.
     */
    private String mCurrentCountryName = "";
    String countryid = "0";
    private String mCurrentProvinceName = "";
    String provinceid = "0";
    private String mCurrentCityName = "";
    String cityid = "0";

    /**
     * 0 adds and 1 edits; any other value leaves the title as initTitle set it and puts no id key
     * into the saved parameters.
     */
    private int fromType = 0;//默认添加新地址
    /**
     * Read from the addressId extra only in edit mode, and sent as the id on save so the server
     * knows which address to overwrite.
     */
    private String addressId = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_add_address;
    }

    @Override
    public void doBusiness() {
        // The mode is read only when the extras and the key are both present, so a missing extra
        // keeps the add mode.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if(bundle.containsKey("ADD_OR_EDIT_ADDRESS_FROM_TYPE")){
                fromType = bundle.getInt("ADD_OR_EDIT_ADDRESS_FROM_TYPE");
            }
        }
        initTitle();
        // The title is set after initTitle, which has to run first.
        if (fromType == 0) {
            my_title.setText("添加新地址");
        } else if (fromType == 1) {
            my_title.setText("编辑收货地址");
            addressId = getIntent().getStringExtra("addressId");
            // This loads asynchronously, so the reply's names and ids overwrite the ones that
            // initPopupView sets further down.
            doConnect();
        }

        savetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputMethodManager();
                save();
            }
        });

        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputMethodManager();
                showPopupView(v);
            }
        });
        // The lists are copied in before initPopupView, which indexes them at once to fill the
        // wheels.
        countryCityInfos.addAll(MyApplication.getInstance().countryCityInfos);
        stateCityInfos.addAll(MyApplication.getInstance().stateCityInfos);
        cityInfos.addAll(MyApplication.getInstance().cityInfos);

        initPopupView();
    }

    /**
     * Checks the fields in order and stops at the first failure with a toast: name, mobile, region
     * text, address, then an address length of at least 5 characters, so "abcd" with 4 is
     * rejected. Only when every check passes does it build the parameters and post them.
     */
    private void save() {
        if (TextUtils.isEmpty(edidTextName.getText().toString())) {
            ToastUtil.showCentertoast("请输入收货人姓名");
        } else if (TextUtils.isEmpty(edidTextMobile.getText().toString())) {
            ToastUtil.showCentertoast("请输入收货人电话");
        } else if (TextUtils.isEmpty(edidTextProvince.getText().toString())) {
            ToastUtil.showCentertoast("请选择所在地区");
        } else if (TextUtils.isEmpty(edidTextAddress.getText().toString())) {
            ToastUtil.showCentertoast("请填写详细地址");
        } else if (edidTextAddress.getText().toString().length() < 5) {
            ToastUtil.showCentertoast("请填写详细地址，不少于5个字");
        } else {
            ArrayMap<String, String> arrayMap = new ArrayMap<>();
            arrayMap.put("linkman", edidTextName.getText().toString());//收件人姓名
            arrayMap.put("mobile", edidTextMobile.getText().toString());//收件人手机
            //国家、省、市
            arrayMap.put("country_id", countryid);
            arrayMap.put("province_id", provinceid);
            arrayMap.put("city_id", cityid);
            arrayMap.put("address", edidTextAddress.getText().toString());//详细地址
            // In add mode the id is sent empty.
            if (fromType == 0) {
                arrayMap.put("id", "");
            } else if (fromType == 1) {
                arrayMap.put("id", addressId);
            }
            //提交
            addInfo(arrayMap);
        }
    }

    /**
     * 初始化地区选择弹窗
     */
    private void initPopupView() {

        // The wheel ids in the layout are reused: id_province holds countries, id_city provinces
        // and id_area cities.
        final View menuView = View.inflate(getApplicationContext(), R.layout.v_add_address_popup, null);
        LinearLayout root = (LinearLayout) menuView.findViewById(R.id.popup_root);
        mCountry = (WheelView) menuView.findViewById(R.id.id_province);
        mProvince = (WheelView) menuView.findViewById(R.id.id_city);
        mCity = (WheelView) menuView.findViewById(R.id.id_area);
        // Built with focusable false; its size is reset just below to full width and content
        // height.
        menuPopup = new PopupWindow(menuView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);

        menuView.findViewById(R.id.submit_address_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm copies the current names, kept up to date by the wheel callbacks, into
                // the region field with no separator, then hides the popup.
                showChoose(menuView);
                edidTextProvince.setText(mCurrentCountryName + mCurrentProvinceName + mCurrentCityName);
                menuPopup.dismiss();
            }
        });
        menuPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        menuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setAnimationStyle(R.style.AnimBottom);
        // Read once while the popup is built; every later release is compared with this fixed
        // value.
        final int height = root.getTop();
        // 点击弹窗内容上方的空白处时关闭弹窗
        menuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        menuPopup.dismiss();
                    }
                }
                // Returns true for every event, so the popup's view consumes all touches it
                // receives.
                return true;
            }
        });

        // Only the country wheel gets its adapter here; updateCities fills the province wheel and,
        // through updateAreas, the city wheel.
        mCountry.setViewAdapter(new ArrayWheelAdapter<>(this, countryCityInfos));

        mCountry.addChangingListener(this);
        mProvince.addChangingListener(this);
        mCity.addChangingListener(this);

        mCountry.setVisibleItems(5);
        mProvince.setVisibleItems(5);
        mCity.setVisibleItems(5);
        // updateCities already calls updateAreas, so this second call reads the same wheels again;
        // it runs outside updateCities' try, so the first country must have at least one province
        // by the time it is reached.
        updateCities();
        updateAreas();
    }

    private void showPopupView(View v) {
        int[] anchorXY = new int[2];
        v.getLocationOnScreen(anchorXY);
        if (menuPopup != null) {
            // Shows the popup at the bottom of the window that holds v; the toast branch covers a
            // popup that has not been built yet.
            menuPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else {
            ToastUtil.showCentertoast("正在加载数据...");
        }
    }

    @Override
    public void doConnect() {
        // Tagged with this activity. In the reply, code 0 means success, and any other code shows
        // the server's msg.
        OkHttpUtils.post()
                .tag(this)
                .headers(ParmsUtil.getHeadMap())
                .addParams("id", addressId)
                .url("https://www.app-service.example/BrokerApi/My/address_info")
                .build()
                .execute(new JSONOBjectCallback(this) {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showBottomtoast("网络不给力哦");
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.e("response", "url : " + response.toString());
                        if (response.optInt("code") == 0) {
                            try {
                                String json = response.optString("data");
                                Gson gson = new Gson();
                                // The names and the region ids are filled from the reply. An
                                // exception anywhere in this block ends the filling silently, and
                                // fields already set keep their text.
                                AddressInfo addressInfo = gson.fromJson(json, new TypeToken<AddressInfo>() {
                                }.getType());
                                edidTextName.setText(addressInfo.getLinkman());
                                edidTextMobile.setText(addressInfo.getMobile());
                                edidTextAddress.setText(addressInfo.getAddress());
                                mCurrentCountryName = addressInfo.getCountry_id_show();
                                mCurrentProvinceName = addressInfo.getProvince_id_show();
                                mCurrentCityName = addressInfo.getCity_id_show();
                                // The ids are read from the raw data object rather than from the
                                // parsed AddressInfo; a missing key gives an empty id, which is
                                // sent as it is on save.
                                JSONObject data = response.optJSONObject("data");
                                countryid = data.optString("country_id");
                                provinceid = data.optString("province_id");
                                cityid = data.optString("city_id");
                                turnWheelsTo(countryid, provinceid, cityid);
                                // The dash-joined text is set only when a country name came back;
                                // otherwise the region field keeps its earlier text.
                                if (!TextUtils.isEmpty(mCurrentCountryName)) {
                                    edidTextProvince.setText(mCurrentCountryName + "-"
                                            +mCurrentProvinceName + "-"+mCurrentCityName);
                                }
                                // Puts the cursor at the end of the loaded name.
                                edidTextName.setSelection(edidTextName.getText().toString().length());
                            } catch (Exception e) {
                            }
                        } else {
                            ToastUtil.showBottomtoast(response.optString("msg"));
                        }
                    }
                });
    }

    /**
     * Posts the form parameters. On code 0 it shows the server's msg, returns RESULT_OK to the
     * caller and leaves the screen; on any other code it shows msg and stays, so the user can
     * correct the input.
     */
    private void addInfo(Map<String, String> map) {
        OkHttpUtils.post()
                .headers(ParmsUtil.getHeadMap())
                .params(map)
                .url("https://www.app-service.example/BrokerApi/My/save_address")
                .build()
                .execute(new JSONOBjectCallback(this) {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showBottomtoast("网络不给力哦");
                        LogUtil.e("e", "url : " + e.toString());
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.e("response", "url : " + response.toString());
                        if (response.optInt("code") == 0) {
                            try {
                                ToastUtil.showCentertoast(response.optString("msg"));
                                setResult(RESULT_OK);
                                goBack();
                            } catch (Exception e) {
                            }
                        } else {
                            ToastUtil.showBottomtoast(response.optString("msg"));
                        }
                    }
                });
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
     * Reads the province wheel, stores that province's id and name, and refills the city wheel for
     * it. A province without cities gets an empty wheel, an empty city name and city id "0";
     * otherwise the wheel is reset to its first city, whose id is taken unless it is empty.
     * Example: moving to a province with cities [A, B] selects A and stores A's name.
     */
    private void updateAreas() {
        provinceCurrent = mProvince.getCurrentItem();
        provinceid = stateCityInfos.get(countryCurrent).get(provinceCurrent).getId();
        mCurrentProvinceName = stateCityInfos.get(countryCurrent).get(provinceCurrent).getCn();
        if (cityInfos.get(countryCurrent).get(provinceCurrent).isEmpty()) {
            mCity.setViewAdapter(new ArrayWheelAdapter<AddressCountryInfo.Info>(this, new ArrayList<AddressCountryInfo.Info>()));
            mCurrentCityName = "";
            cityid = "0";
        } else {
            mCity.setViewAdapter(new ArrayWheelAdapter<>(this, cityInfos.get(countryCurrent).get(provinceCurrent)));
            mCity.setCurrentItem(0);
            mCurrentCityName = cityInfos.get(countryCurrent).get(provinceCurrent).get(0).getCn();
            if(!TextUtils.isEmpty(cityInfos.get(countryCurrent).get(provinceCurrent).get(0).getId())){
                cityid = cityInfos.get(countryCurrent).get(provinceCurrent).get(0).getId();
            }else {
                cityid = "0";
            }
        }

    }

    /**
     * Reads the country wheel, stores its id and name, loads that country's provinces and resets
     * the province wheel to the first one, then refreshes the cities through updateAreas. Any
     * exception, such as an index past the end of a list, is only logged, and the names and ids
     * keep whatever was set before it was thrown.
     */
    private void updateCities() {
        try {
            countryCurrent = mCountry.getCurrentItem();
            countryid = countryCityInfos.get(countryCurrent).getId();
            mCurrentCountryName = countryCityInfos.get(countryCurrent).getCn();
            mProvince.setViewAdapter(new ArrayWheelAdapter<>(this, stateCityInfos.get(countryCurrent)));
            mProvince.setCurrentItem(0);
            updateAreas();
        } catch (Exception e) {
            Log.e("address-----", e.toString());
        }
    }

    /**
     * Turns the wheels to a loaded region, so that moving one of them keeps the others' picks and
     * the ids always come from the wheels together. A region missing from the lists leaves them.
     */
    private void turnWheelsTo(String countryId, String provinceId, String cityId) {
        // A country that is not found gives -1 and skips the province lookup, so the wheels are
        // turned only when both country and province are found.
        int country = indexOf(countryCityInfos, countryId);
        int province = country < 0 ? -1 : indexOf(stateCityInfos.get(country), provinceId);
        if (province >= 0) {
            mCountry.setCurrentItem(country);
            mProvince.setCurrentItem(province);
            // A city id that is not found gives -1, which falls back to the first city.
            mCity.setCurrentItem(Math.max(0, indexOf(cityInfos.get(country).get(province), cityId)));
        }
    }

    /**
     * Linear search comparing each entry's id with equals; it returns the first match, so with
     * duplicate ids the earlier entry wins, and it returns -1 when none match or the list is
     * empty.
     */
    private static int indexOf(List<AddressCountryInfo.Info> infos, String id) {
        for (int i = 0; i < infos.size(); i++) {
            if (infos.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Dispatches on the wheel that moved: a country change cascades through provinces to cities, a
     * province change refreshes only the cities, and a city change takes the new entry's name and
     * id from the list chosen by the stored indexes. Example: with countryCurrent 1 and
     * provinceCurrent 2, moving the city wheel to 3 reads cityInfos.get(1).get(2).get(3).
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mCountry) {
            updateCities();
        } else if (wheel == mProvince) {
            updateAreas();
        } else if (wheel == mCity) {
            mCurrentCityName = cityInfos.get(countryCurrent).get(provinceCurrent).get(newValue).getCn();
            if(!TextUtils.isEmpty(cityInfos.get(countryCurrent).get(provinceCurrent).get(newValue).getId())){
                cityid = cityInfos.get(countryCurrent).get(provinceCurrent).get(newValue).getId();
            }else{
                cityid = "0";
            }
        }
    }


    public void showChoose(View view) {

    }


    /**
     * 隐藏软键盘
     */
    private void hideInputMethodManager() {
        // Uses the decor view's token, so the keyboard is hidden whichever field has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Back closes the popup first when it is open and finishes the activity only when it is not;
     * it returns false for back, and every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (menuPopup.isShowing()) {
                    menuPopup.dismiss();
                } else {
                    finish();
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }
}
