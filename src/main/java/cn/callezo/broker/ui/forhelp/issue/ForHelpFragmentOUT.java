/*
 * A form for creating a help task: the user picks origin and destination regions, a latest date, a
 * text description, up to three images, a receipt way with an address, a thank-you fee and WeChat
 * Pay or Alipay, then submits. Picks come back through onActivityResult under request codes 0,
 * 1003, 1004 and 1018, and each image is uploaded at once by postUserInfo into three static lists.
 * The submit click validates, then defaultPay posts the task and starts payment; the result
 * returns through EventBus or mHandler and opens the order detail. doBusiness registers for
 * EventBus and destroy unregisters and clears the static lists.
 */
package cn.callezo.broker.ui.forhelp.issue;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseFragment;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.model.AddressInfo;
import cn.callezo.broker.model.ImageItem;
import cn.callezo.broker.model.PayCode;
import cn.callezo.broker.model.PayResult;
import cn.callezo.broker.model.SelectAddressInfo;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.helper.DialogHelper;
import cn.callezo.broker.support.image_selector.ImageBucketChooseActivity;
import cn.callezo.broker.support.image_selector.ImageZoomActivity;
import cn.callezo.broker.support.utils.ImageUtil;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.StringUtils;
import cn.callezo.broker.support.utils.TimeUtils;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.support.view.DefaultPopWindow;
import cn.callezo.broker.support.view.ExpandableGridView;
import cn.callezo.broker.support.view.calendar.CalendarView;
import cn.callezo.broker.ui.address.AddressSelectActivity;
import cn.callezo.broker.ui.address.RegionSelectActivity;
import cn.callezo.broker.ui.address.list.MyAddressActivity;
import cn.callezo.broker.ui.forhelp.detail.OrderDetailActivity;
import cn.callezo.broker.ui.login.LoginActivity;

import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides binding views, the fragment keeps all form state in instance fields. Only the image
 * lists and the location values live outside it: the lists are static here, and the location is
 * stored on MyApplication.
 */
public class ForHelpFragmentOUT extends BaseFragment {
    public static final String TO_THE_OUTSIDE = "0"; //境内 -》 境外
    public static final String BACK_TO_DOMESTIC = "1";//境外-》境内
    /**
     * With "2", both sides start as the same placeholder, and the region pickers choose their type
     * from what the other side already holds.
     */
    public static final String OTHER = "2";
    /**
     * These fields are filled by the view binder and are valid only between bind and unbind. Every
     * method below that reads them assumes the view exists.
     */
    @Bind(R.id.order_title_content_layout)
    LinearLayout orderTitleContentLayout;
    @Bind(R.id.detail_country_layout)
    LinearLayout detailCountryLayout;
    @Bind(R.id.default_country_layout)
    LinearLayout defaultCountryLayout;
    @Bind(R.id.left_country_city)
    TextView leftCountryCity;
    @Bind(R.id.right_country_city)
    TextView rightCountryCity;
    @Bind(R.id.data_select_layout)
    LinearLayout dataSelectLayout;
    @Bind(R.id.data_select_text)
    TextView dataSelectText;
    @Bind(R.id.week_select_text)
    TextView weekSelectText;
    @Bind(R.id.for_help_content_text)
    EditText forHelpContent;
    @Bind(R.id.edit_text_tips)
    TextView editTextTips;
    @Bind(R.id.image_grid)
    ExpandableGridView imageGridView;
    @Bind(R.id.location_address)
    TextView locationAddressText;
    @Bind(R.id.receipt_way_radio_group)
    RadioGroup receiptWayGroup;
    @Bind(R.id.courier_to_collect_radio_btn)
    RadioButton courierToCollectRadioBtn;
    @Bind(R.id.your_pickup_radio_btn)
    RadioButton yourPickuppRadioBtn;
    @Bind(R.id.select_address_info_layout)
    RelativeLayout selectAddressInfoLayout;
    @Bind(R.id.detail_info_layout)
    LinearLayout detailInfoLayout;
    @Bind(R.id.date_select_tips)
    TextView getDataSelectText;
    @Bind(R.id.name_and_phone)
    TextView nameAndPhoneText;
    @Bind(R.id.detail_info)
    TextView detailAddressInfo;
    @Bind(R.id.default_tips_text)
    TextView defaultAddressTip;
    @Bind(R.id.thank_momeny_img)
    ImageView thankMomenyImg; //感谢费Icon
    @Bind(R.id.thank_momeny)
    EditText thankMomenyContent;//金额内容
    @Bind(R.id.zhifu_way_radio_group)
    RadioGroup zhifuway; //支付类型的选择
    @Bind(R.id.weixin_radio_btn)
    RadioButton weixin;
    @Bind(R.id.zhifubao_radio_btn)
    RadioButton zhifubao;
    @Bind(R.id.mmediate_payment_btn)
    TextView paymentBtn;


    /**
     * All three location fields are replaced on each getLocation call; the previous client is
     * destroyed first.
     */
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = null;
    /**
     * Holds the last image list returned under request code 1018, only so that each entry can be
     * uploaded.
     */
    private List<ImageItem> incomingDataList = new ArrayList<ImageItem>();
    /**
     * Bitmaps shown in the grid, appended only after a successful upload. Because the list is
     * static it is shared by every instance and emptied in destroy. Its size caps new images at
     * three, through getAvailableSize and the camera-result check.
     */
    public static List<Bitmap> mDataList = new ArrayList<Bitmap>();
    /**
     * The picked ImageItem for each bitmap in mDataList, kept in the same order. The whole list
     * goes to ImageZoomActivity when a thumbnail is tapped.
     */
    public static List<ImageItem> mSourceList1 = new ArrayList<ImageItem>();
    /**
     * Server paths returned by each upload. They are joined by StringUtils.listToString into the
     * image parameter, and submit refuses to proceed while this list is empty.
     */
    public static List<String> imagePathList1 = new ArrayList<String>();
    public static List<Bitmap> detailImagePathList = new ArrayList<Bitmap>();
    private ForHelpAdapter adapter;
    /**
     * File path of the latest camera capture, set in takePhoto and read when request code
     * TAKE_PICTURE returns. It stays empty until the camera has been opened once.
     */
    private String path = "";

    private DefaultPopWindow defaultPopWindow;// 上传图片
    private DefaultPopWindow canderPopWindow; //日历选择
    /**
     * The calendar popup's content view, inflated once in showCanderDialog.
     */
    public View canderView;

    private View photoView;
    /**
     * Request code for the camera intent. It is 0, the same value handled as the first case in
     * onActivityResult.
     */
    private static final int TAKE_PICTURE = 0;
    /**
     * Value 1 matches the literal passed by the album button's requestPermissions call and the
     * case handled in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_AND_WRITE_EXTERNAL_STORAGE = 1;

    private String subjectType = BACK_TO_DOMESTIC; //默认的类型是 1 境外-》境内

    private String receiving_way = "1";//默认快递到付
    private String addressId = "";//收件地址ID
    private String pay_method = "weixin";//默认支付的类型是微信

    //点击事件的判断
    private boolean isCanclick = true;
    /**
     * Recomputed by setDaysNum after each calendar pick and checked by submit before the
     * description.
     */
    private boolean checkDays = true; //检查收件日期 与当前日期的间隔天数

    // 最近两次点击事件 判断快速点击的
    public long lastClickTime = 0;
    /**
     * A separate timer for the address row, so it never blocks or is blocked by the city taps.
     */
    public long addlastClickTime = 0;
    /**
     * Window in milliseconds used by both click timers.
     */
    private int clickTime = 2000;

    // 选择城市
    private boolean isClickLeftCountry = true;//true 点击的是左边，false是右边

    /**
     * leftguonei and leftguowai are always set as a pair, either (1,0) or (0,1); (0,0) means the
     * left side has not been picked yet. In subject "2" a right tap reads this pair to choose the
     * region picker.
     */
    private int leftguonei = 0;
    private int leftguowai = 0;


    /**
     * The same pair for the right side, read by a left tap in subject "2".
     */
    private int rightguonei = 0;
    private int rightguowai = 0;

    /**
     * Copied from each region result bundle. Only isGuoWai decides which branch runs.
     */
    private boolean isGuoNei = false; //判断选择国内与国外的地址
    private boolean isGuoWai = false;
    /**
     * Prefix, with a trailing space, put before a city name when the result is not flagged
     * isGuoWai. For example, city "B" is shown as "中国 B".
     */
    private  String  chinaString = "中国 ";

    /**
     * These three are filled from the displayed address only when submit runs with courier
     * delivery. With self pickup they keep earlier values, empty at first.
     */
    private String link_man = "";
    private String mobile = "";
    private String detail_address = "";

    /**
     * Region ids sent with the task. They stay 0 until the matching side is picked, and a city can
     * become -1 when the picker returns a country without a city.
     */
    private int from_country = 0;
    private int from_city = 0;
    private int to_country = 0;
    private int to_city = 0;


    /**
     * Holds the default address loaded in doConnect. Addresses picked later under request code
     * 1003 use a local variable instead.
     */
    private AddressInfo addressInfo;

    //支付
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private static final int PAY_MSG_ERROR = 3;
    //返回的orderId
    private String detailId;

    /**
     * The last calendar pick as yyyy-MM-dd text, used to fill the date and weekday views.
     */
    private String timeString = ""; //记录时间


    /**
     * The layout whose ids the view binder looks up.
     */
    @Override
    public int bindLayout() {
        return R.layout.fragment_for_help;
    }

    @Override
    public void doBusiness() {
        //注册就可以了
        EventBus.getDefault().register(this);

        // Without arguments, as from newInstance, or without the key, subjectType stays "1".
        if (getArguments() != null) {
            if (getArguments().containsKey("FOR_HELP_SUBJECT")) {
                subjectType = getArguments().getString("FOR_HELP_SUBJECT");
            }
        }
        initUI();
        doConnect();
    }

    //计算时差 判断数据
    private void setDaysNum() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = sDateFormat.format(new java.util.Date());
        String toDateStr = dataSelectText.getText().toString().trim();
        int rightDaysNum = getDateDays(toDateStr, currentDate);

        if (rightDaysNum < 0) {
            checkDays = false;
            ToastUtil.showBottomtoast("请确认收件日期");
        } else {
            checkDays = true;
        }
    }

    //计算时间差
    public static int getDateDays(String endDate, String beginDate) {
        String endDay = endDate.split(" ")[0];
        String beginDay = beginDate.split(" ")[0];
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int days = 0;
        try {
            Date dateEnd = sdf.parse(endDay);
            Date dateBegin = sdf.parse(beginDay);
            days = (int) ((dateEnd.getTime() - dateBegin.getTime()) / 1000 / 60 / 60 / 24);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return days;
    }


    /**
     * Sets the initial visibility and listeners, then writes labels that depend on subjectType. It
     * fires the location permission request and shows the last location stored on MyApplication.
     * It runs once, from doBusiness, after the views are bound.
     */
    private void initUI() {
        orderTitleContentLayout.setVisibility(View.GONE);
        detailCountryLayout.setVisibility(View.GONE);
        defaultCountryLayout.setVisibility(View.VISIBLE);

        // Shows how many characters remain out of 100 after each change. For example, 30 typed
        // characters give "还可输入70字". The count is derived from the length alone.
        forHelpContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                int len = 100 - s.length();
                editTextTips.setText("还可输入" + len + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // receiving_way becomes "1" for courier delivery, which shows the address row, or "0" for
        // self pickup, which hides it. Submit reads this value to decide whether an address is
        // needed.
        receiptWayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.courier_to_collect_radio_btn: // 快递到付
                        selectAddressInfoLayout.setVisibility(View.VISIBLE);
                        receiving_way = "1";
                        break;
                    case R.id.your_pickup_radio_btn: //自取
                        selectAddressInfoLayout.setVisibility(View.GONE);
                        receiving_way = "0";
                        break;
                    default:
                        break;
                }
            }
        });

        //支付方式点击事件
        zhifuway.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.weixin_radio_btn:
                        pay_method = "weixin";
                        break;
                    case R.id.zhifubao_radio_btn:
                        pay_method = "alipay";
                        break;

                    default:
                        break;

                }
            }
        });

        // Writes placeholder texts that submit treats as "not picked", so the user must replace
        // them through a region picker. Subjects "0" and "1" also grey the texts; the c_333 colour
        // is applied only once a real region is set.
        switch (subjectType) {
            case BACK_TO_DOMESTIC: //1 为 境外-》 境内
                leftCountryCity.setText("境外");
                rightCountryCity.setText("境内");
                leftCountryCity.setTextColor(getActivity().getResources().getColor(R.color.c_999));
                rightCountryCity.setTextColor(getActivity().getResources().getColor(R.color.c_999));
                getDataSelectText.setText("最晚收件日期：");
                courierToCollectRadioBtn.setText("快递到付");
                break;
            case TO_THE_OUTSIDE: //0 为 境内 -》 境外
                rightCountryCity.setText("境外");
                leftCountryCity.setText("境内");
                leftCountryCity.setTextColor(getActivity().getResources().getColor(R.color.c_999));
                rightCountryCity.setTextColor(getActivity().getResources().getColor(R.color.c_999));
                getDataSelectText.setText("最晚收件日期：");
                courierToCollectRadioBtn.setText("快递到付");
                break;
            case OTHER:
                leftCountryCity.setText("全球");
                rightCountryCity.setText("全球");
                getDataSelectText.setText("最晚出发日期：");
                courierToCollectRadioBtn.setText("快递到付");
                break;
        }

        // A transparent selector removes the default highlight behind grid cells.
        imageGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter is given the static mDataList itself, so bitmaps appended by postUserInfo
        // appear after notifyDataSetChanged without passing a new list.
        adapter = new ForHelpAdapter(getActivity(), mDataList);
        imageGridView.setAdapter(adapter);
        // A tap at position getDataSize(), one past the last bitmap, opens the photo source popup.
        // Any other position opens the zoom viewer at that index. For example, with two images,
        // positions 0 and 1 zoom and position 2 opens the popup.
        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == getDataSize()) {
                    showDialog(view);
                } else {
                    Intent intent = new Intent(getActivity(), ImageZoomActivity.class);
                    intent.putExtra("IMAGE_LIST", (Serializable) mSourceList1);
                    intent.putExtra("EXTRA_IMAGE_LIST_TYPE", 1);
                    intent.putExtra("CURRENT_IMG_POSITION", position);
                    startActivity(intent);
                }
            }
        });

        //默认为微信支付
        weixin.setChecked(true);
        // The outcome arrives in successLocation or failLocation, matched by request code 200. A
        // grant starts getLocation, which updates MyApplication later, so the text set just below
        // still shows the values stored before.
        PermissionGen.with(this)
                .addRequestCode(200) //该Activity或Fragment中当前请求的唯一标识
                .permissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_NETWORK_STATE,
                        android.Manifest.permission.ACCESS_WIFI_STATE,
                        android.Manifest.permission.CHANGE_WIFI_STATE)
                .request();

        // An empty country stands for no fix. getLocation's error branch writes exactly that, and
        // "未获取" is then what defaultPay sends as real_position.
        if (MyApplication.getInstance().country.isEmpty()) {
            locationAddressText.setText("未获取");
        } else {
            locationAddressText.setText(MyApplication.getInstance().country +
                    MyApplication.getInstance().city +
                    MyApplication.getInstance().district +
                    MyApplication.getInstance().road);
        }
        //点击重新获取
        locationAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionGen.with(ForHelpFragmentOUT.this)
                        .addRequestCode(200) //该Activity或Fragment中当前请求的唯一标识
                        .permissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                                android.Manifest.permission.ACCESS_FINE_LOCATION,
                                android.Manifest.permission.ACCESS_NETWORK_STATE,
                                android.Manifest.permission.ACCESS_WIFI_STATE,
                                android.Manifest.permission.CHANGE_WIFI_STATE)
                        .request();
                if (MyApplication.getInstance().country.isEmpty()) {
                    locationAddressText.setText("未获取");
                    ToastUtil.showBottomtoast("定位失败，请重试");
                } else {
                    locationAddressText.setText(MyApplication.getInstance().country +
                            MyApplication.getInstance().city +
                            MyApplication.getInstance().district +
                            MyApplication.getInstance().road);
                }
            }
        });
    }

    /**
     * Bound by PermissionGen to request code 200, used by both location requests in initUI.
     */
    @PermissionSuccess(requestCode = 200)
    public void successLocation() {
        getLocation();
    }

    @PermissionFail(requestCode = 200)
    public void failLocation() {
        Toast.makeText(getActivity(), "未开启定位权限", Toast.LENGTH_SHORT).show();
    }

    /**
     * Used by the grid click to tell the trailing add cell from an image.
     */
    private int getDataSize() {
        return mDataList == null ? 0 : mDataList.size();
    }


    /**
     * Gathers every form value into POST parameters and creates the task. On code "0" with a
     * non-empty id, it stores detailId and starts WeChat or Alipay payment according to
     * pay_method. Code "-10" sends the user to login, and any other code shows the server message.
     * submit has already set isCanclick false before calling this, so each failure path below sets
     * it back to true.
     */
    private void defaultPay() {
        // 保存订单，生成orderID
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("task_subject", "" + subjectType);
        arrayMap.put("from_country", "" + from_country);
        arrayMap.put("from_city", "" + from_city);
        arrayMap.put("to_country", "" + to_country);
        arrayMap.put("to_city", "" + to_city);
        arrayMap.put("linkman", link_man);
        arrayMap.put("mobile", mobile);
        arrayMap.put("detail_address", detail_address);
        // The date is sent as displayed, in the yyyy-MM-dd form written by the calendar.
        arrayMap.put("receipt_latest_date", dataSelectText.getText().toString());
        arrayMap.put("desc", forHelpContent.getEditableText().toString().trim());
        // Only images whose upload succeeded are sent, in the order their responses arrived.
        arrayMap.put("image", StringUtils.listToString(imagePathList1));
        arrayMap.put("receiving_way", receiving_way);
        arrayMap.put("address_id", addressId);
        // Sent as typed; submit has already required it to parse to at least 10.
        arrayMap.put("fee", thankMomenyContent.getEditableText().toString());
        arrayMap.put("pay_method", pay_method);
        arrayMap.put("client_type", "app");
        // The trimmed location label is sent as real_position, "未获取" when no fix has been shown.
        String locationAddress1 = locationAddressText.getText().toString().trim();
        if (locationAddress1.equals("未获取")) {
            arrayMap.put("real_position", "未获取");
        } else {
            arrayMap.put("real_position", locationAddress1);
        }
        OkHttpUtils
                .post()
                .headers(ParmsUtil.getHeadMap())
                .params(arrayMap)
                .url("https://www.broker.example/BrokerApi/Task/add")
                .build()
                .execute(new JSONOBjectCallback(false, getActivity()) {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showCentertoast("错误了..." + e);
                        LogUtil.e("错误了 e....", e.toString());
                        isCanclick = true;
                    }

                    @Override
                    public void onResponse(final JSONObject response) {
                        LogUtil.e("response", "url : " + response.toString());
                        // The code is compared as text, so a numeric 0 in the JSON also matches
                        // through optString.
                        if (response.optString("code").equals("0")) {
                            try {
                                JSONObject obj = response.getJSONObject("data");
                                response.getString("data");
                                //订单ID 跳转到订单详情，并支付
                                detailId = obj.optString("id");
                                // With no id there is nothing to pay for, so the button is
                                // unlocked and nothing else happens.
                                if (detailId.isEmpty()) {
                                    isCanclick = true;
                                    ToastUtil.showBottomtoast("提交失败，请重试");
                                    return;
                                }
                                // pay_args is read here as a JSON object whose fields are copied
                                // one by one into PayReq. After sendReq, the payment outcome
                                // returns later as a PayCode event handled in onEventBackground.
                                if (pay_method.equals("weixin")) { //微信支付的方式
                                    //支付相关的信息
                                    JSONObject jsonObject = response.optJSONObject("data").optJSONObject("pay_args");
                                    //包装，向微信支付
                                    IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
                                    api.registerApp("YOUR_WECHAT_APP_ID");
                                    // Without an installed and supported client no request is
                                    // sent, and the button is unlocked right away.
                                    if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
                                        PayReq req = new PayReq();
                                        req.appId = "YOUR_WECHAT_APP_ID";
                                        req.partnerId = jsonObject.optString("partnerid");
                                        req.prepayId = jsonObject.optString("prepayid");
                                        req.nonceStr = jsonObject.optString("noncestr");
                                        req.timeStamp = jsonObject.optString("timestamp");
                                        req.packageValue = jsonObject.optString("package");
                                        req.sign = jsonObject.optString("sign");
                                        api.sendReq(req);//开始支付
                                    } else {
                                        isCanclick = true;
                                        ToastUtil.showCentertoast("请安装微信客户端后再进行支付");
                                    }
                                } else { //支付宝支付的方式
                                    //获取orderString
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(getActivity());
                                            String payInfo = response.optJSONObject("data").optString("pay_args");
                                            String result = alipay.pay(payInfo, true);
                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            isCanclick = true;
                                            mHandler.sendMessage(msg);
                                        }
                                    };

                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                }
                            } catch (Exception e) {
                            }
                        } else if (response.optString("code").equals("-10")) {
                            ToastUtil.showBottomtoast(response.optString("msg"));
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            isCanclick = true;
                            ToastUtil.showBottomtoast(response.optString("msg"));
                        }
                    }
                });

    }


    @Override
    public void doConnect() {
        OkHttpUtils
                .get()
                .headers(ParmsUtil.getHeadMap())
                .url("https://www.broker.example/BrokerApi/My/default_address")
                .build()
                .execute(new JSONOBjectCallback(getActivity()) {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.e("response", "url : " + e.toString());
                        ToastUtil.showBottomtoast("网络不给力");
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.e("response", "url : " + response.toString());
                        if (response.optInt("code") == 0) {
                            try {
                                String json = response.getString("data");
                                Gson gson = new Gson();
                                // Gson builds AddressInfo from the raw data string. A null result,
                                // as with a JSON null, shows the tip through the else branch.
                                addressInfo = gson.fromJson(json, new TypeToken<AddressInfo>() {
                                }.getType());
                                if (addressInfo != null) {
                                    if (TextUtils.isEmpty(addressInfo.getLinkman())) {
                                        detailInfoLayout.setVisibility(View.GONE);
                                        defaultAddressTip.setVisibility(View.VISIBLE);
                                    } else {
                                        detailInfoLayout.setVisibility(View.VISIBLE);
                                        defaultAddressTip.setVisibility(View.GONE);
                                        // Name and phone are joined with four spaces. Submit later
                                        // splits them at the first and last space, so any run of
                                        // spaces works.
                                        nameAndPhoneText.setText(addressInfo.getLinkman() + "    " + addressInfo.getMobile());
                                        detailAddressInfo.setText(addressInfo.getDetail_address());
                                        addressId = addressInfo.getId();
                                    }
                                } else {
                                    detailInfoLayout.setVisibility(View.GONE);
                                    defaultAddressTip.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                            }
                        } else {
                            ToastUtil.showBottomtoast(response.optString("msg"));
                        }
                    }
                });
    }


    @Override
    public void resume() {
        isCanclick = true;
        notifyDataChanged();
    }

    /**
     * Uploads one image file as the multipart field task_image. On code "0" it appends the server
     * path, the decoded bitmap and the ImageItem to the three static lists, keeping them
     * index-aligned for the grid and the zoom viewer. Camera shots (type 0) are rotated by their
     * stored orientation; album picks (type 1) are not. The caller disables the grid, and any
     * response or error enables it again.
     */
    private void postUserInfo(final String path, File file, final ImageItem imageItem, final int type) {
        OkHttpUtils
                .post()
                .tag(getActivity())
                .headers(ParmsUtil.getHeadMap())
                .addFile("task_image", file.getName(), file)
                .url("https://www.broker.example/BrokerApi/Task/upload_task_image")
                .build()
                .execute(new JSONOBjectCallback(false, getActivity()) {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showBottomtoast(getActivity().getResources().getString(R.string.error_photo));
                        e.printStackTrace();
                        imageGridView.setEnabled(true);
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.e("response", "url : " + response.toString());
                        // With several album uploads in flight, the first response to arrive
                        // re-enables the grid while others may still be pending.
                        imageGridView.setEnabled(true);
                        if (response.optString("code").equals("0")) {
                            try {
                                // The server path is added to imagePathList1 before the bitmap is
                                // decoded. So if decoding throws, the path stays in the list with
                                // no matching bitmap.
                                String imagePath = response.getJSONObject("data").optString("task_image");
                                imagePathList1.add(imagePath);
                                if (type == 0) { // 拍照的图片按拍摄角度旋转
                                    mDataList.add(ImageUtil.rotateBitmapByDegree(ImageUtil.getimage(path),
                                            ImageUtil.readPictureDegree(path)));
                                } else {
                                    mDataList.add(ImageUtil.getimage(path));
                                }
                                mSourceList1.add(imageItem);
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                            }
                        } else if (response.optString("code").equals("-10")) {
                            ToastUtil.showBottomtoast(response.optString("msg"));
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            ToastUtil.showBottomtoast(response.optString("msg"));
                        }
                    }
                });
    }

    /**
     * Builds the photo source popup once and reuses it on later calls. The camera button asks for
     * camera and storage permissions under code 100, and successCamera continues. The album button
     * opens the picker directly when both storage permissions are held; otherwise it asks under
     * code 1, handled in onRequestPermissionsResult. Both album paths pass the remaining slot
     * count and use request code 1018.
     */
    public void showDialog(View view) {
        if (defaultPopWindow == null) {
            // 实例化DefaultPopWindow
            photoView = View.inflate(getActivity(), R.layout.item_popupwindows, null);
            TextView btnCamera = (TextView) photoView.findViewById(R.id.item_popupwindows_camera);
            TextView btnPhoto = (TextView) photoView.findViewById(R.id.item_popupwindows_Photo);
            TextView btnCancel = (TextView) photoView.findViewById(R.id.item_popupwindows_cancel);
            defaultPopWindow = new DefaultPopWindow(getActivity(), photoView);
            // 启动相机程序
            btnCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionGen.with(ForHelpFragmentOUT.this)
                            .addRequestCode(100)
                            .permissions(android.Manifest.permission.CAMERA,
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request();
                }

            });
            btnPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the permission check, so it closes whichever
                    // way the check goes.
                    defaultPopWindow.dismiss();
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                        Intent intent = new Intent(getActivity(), ImageBucketChooseActivity.class);
                        intent.putExtra("CAN_ADD_IMAGE_SIZE", getAvailableSize());
                        startActivityForResult(intent, 1018);
                    } else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                }
            });
            // 取消按钮
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 销毁弹出框
                    defaultPopWindow.dismiss();
                }
            });
        }
        // 显示窗口
        defaultPopWindow.showAtLocation(
                view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
        // The slide-in animation is replayed on every show, including when the popup is reused.
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in);// 加载动画资源
        defaultPopWindow.getContengView().startAnimation(shake);// 开始动画

    }


    /**
     * 打开照相机结果
     */
    @PermissionSuccess(requestCode = 100)
    public void successCamera() {
        defaultPopWindow.dismiss();
        this.takePhoto();
    }

    /**
     * 如果没有打开照相机的权限
     */
    @PermissionFail(requestCode = 100)
    public void failCamera() {
        Toast.makeText(getActivity(), "Contact permission is not granted", Toast.LENGTH_SHORT).show();
        Toast.makeText(getActivity(), "未开启照片相关权限", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the album picker with the remaining slot count, the same way the album button does.
     */
    @PermissionSuccess(requestCode = 300)
    public void successPhoto() {
        defaultPopWindow.dismiss();
        Intent intent = new Intent(getActivity(), ImageBucketChooseActivity.class);
        intent.putExtra("CAN_ADD_IMAGE_SIZE", getAvailableSize());
        startActivityForResult(intent, 1018);
    }

    @PermissionFail(requestCode = 300)
    public void failPhoto() {
        ToastUtil.showBottomtoast("未开启照片相关权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 注意：一定要调用下面的onRequestPermissionsResult方法，PermissionGen内部会自动回调带注解的方法
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_AND_WRITE_EXTERNAL_STORAGE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { //允许
                    Intent intent = new Intent(getActivity(), ImageBucketChooseActivity.class);
                    intent.putExtra("CAN_ADD_IMAGE_SIZE", getAvailableSize());
                    startActivityForResult(intent, 1018);
                } else {
                    Toast.makeText(getActivity(), "未选择照片权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Returns an instance without arguments, so subjectType keeps its default "1".
     */
    public static Fragment newInstance() {
        ForHelpFragmentOUT instance = new ForHelpFragmentOUT();
        return instance;
    }

    /**
     * Slots left out of three, never below zero. For example, one image gives 2 and four give 0.
     */
    private int getAvailableSize() {
        int availSize = 3 - mDataList.size();
        if (availSize < 0) {
            availSize = 0;
        }
        return availSize;
    }

    // 拍照获取图片
    public void takePhoto() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File vFile = new File(Environment.getExternalStorageDirectory()
                + "/myimage/", String.valueOf(System.currentTimeMillis())
                + ".jpg");

        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile(); // 新建文件存储路径

            vDirPath.mkdirs(); // 如果不存在，逐级创建目录
        } else {
            if (vFile.exists()) { // 如果图片存在，则删除
                vFile.delete();
            }
        }
        path = vFile.getPath();
        Uri cameraUri = Uri.fromFile(vFile);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE); // 以系统相机方式启动
    }

    /**
     * Starts continuous high-accuracy location with addresses, one fix per 60 seconds. Each fix's
     * country, province, city, district, road and coordinates go onto MyApplication, where initUI
     * and the location label read them. On an error code, the strings are emptied and both
     * coordinates set to 1.0, which makes the label show "未获取".
     */
    public void getLocation() {
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                        amapLocation.getLatitude();//获取纬度
                        amapLocation.getLongitude();//获取经度
                        amapLocation.getAccuracy();//获取精度信息
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        java.sql.Date date = new java.sql.Date(amapLocation.getTime());
                        df.format(date);//定位时间
                        amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                        amapLocation.getCountry();//国家信息
                        amapLocation.getProvince();//省信息
                        amapLocation.getCity();//城市信息
                        amapLocation.getDistrict();//城区信息
                        amapLocation.getStreet();//街道信息
                        amapLocation.getStreetNum();//街道门牌号信息
                        amapLocation.getCityCode();//城市编码
                        amapLocation.getAdCode();//地区编码
                        amapLocation.getAoiName();//获取当前定位点的AOI信息

                        MyApplication.getInstance().country = amapLocation.getCountry();
                        MyApplication.getInstance().province = amapLocation.getProvince();
                        MyApplication.getInstance().city = amapLocation.getCity();
                        MyApplication.getInstance().district = amapLocation.getDistrict();
                        MyApplication.getInstance().road = amapLocation.getRoad();
                        MyApplication.getInstance().latitude = amapLocation.getLatitude();
                        MyApplication.getInstance().longitude = amapLocation.getLongitude();

                    } else {
                        //定位失败
                        Log.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                        MyApplication.getInstance().country = "";
                        MyApplication.getInstance().province = "";
                        MyApplication.getInstance().city = "";
                        MyApplication.getInstance().district = "";
                        MyApplication.getInstance().road = "";
                        MyApplication.getInstance().latitude = 1.0;
                        MyApplication.getInstance().longitude = 1.0;
                    }
                }
            }
        };
        //初始化定位
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getActivity());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //init the option of location
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否需要显示地址信息。
        mLocationOption.setNeedAddress(true);
        //设置是否单次定位
        mLocationOption.setOnceLocation(false);
        //设置是否等待设备wifi刷新
        if (mLocationOption.isOnceLocationLatest()) {
            mLocationOption.setOnceLocationLatest(true);
        }
        //设置是否主动刷新WiFi
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,毫秒为单位
        mLocationOption.setInterval(60 * 1000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    // 微信支付回调结果
    @Subscribe
    public void onEventBackground(PayCode regSuccess) {
        if (regSuccess != null) {
            isCanclick = true;
            /***返回的结果是 code =0
             0	支付成功
             -1	支付失败
             -2	用户取消支付
             **/
            switch (regSuccess.getPayCode()) {
                case 0: //用户支付成功
                    ToastUtil.showCentertoast("支付成功");
                    //跳转到订单详情界面
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("FOR_HELP_DETAIL_ID", detailId);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                    break;
                case -1: //支付失败

                    ToastUtil.showCentertoast("支付失败");
                    //跳转到订单详情界面
                    Intent intent_fail = new Intent(getActivity(), OrderDetailActivity.class);
                    intent_fail.putExtra("FOR_HELP_DETAIL_ID", detailId);
                    startActivity(intent_fail);
                    getActivity().finish();
                    break;
                case -2: //用户取消支付
                    ToastUtil.showCentertoast("用户取消支付");
                    //跳转到订单详情界面
                    Intent intent_cancel = new Intent(getActivity(), OrderDetailActivity.class);
                    intent_cancel.putExtra("FOR_HELP_DETAIL_ID", detailId);
                    startActivity(intent_cancel);
                    getActivity().finish();
                    break;
            }

        }
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds the fragment, and the Alipay thread's message is handled there. Result 9000
     * means success and 8000 means pending; any other status is treated as failure or cancel. All
     * three open the order detail and finish the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    LogUtil.e("resultStatus", resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showCentertoast("支付成功");
                        Intent intent_order = new Intent(getActivity(), OrderDetailActivity.class);
                        intent_order.putExtra("FOR_HELP_DETAIL_ID", detailId);
                        startActivity(intent_order);
                        getActivity().finish();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showCentertoast("支付结果确认中");
                            Intent intent_conform = new Intent(getActivity(), OrderDetailActivity.class);
                            intent_conform.putExtra("FOR_HELP_DETAIL_ID", detailId);
                            startActivity(intent_conform);
                            getActivity().finish();
                        } else {
                            // 其他值就判断为支付失败或取消支付
                            ToastUtil.showCentertoast("支付失败或取消支付");
                            Intent intent_fail = new Intent(getActivity(), OrderDetailActivity.class);
                            intent_fail.putExtra("FOR_HELP_DETAIL_ID", detailId);
                            startActivity(intent_fail);
                            getActivity().finish();
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    ToastUtil.showCentertoast("检查结果为：" + msg.obj);
                    break;
                }
                case PAY_MSG_ERROR: {
                    ToastUtil.showCentertoast("" + (String) msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Builds the calendar popup once and reuses it. today is marked. A click is accepted only if
     * it is not before today. Then the date and weekday are filled, setDaysNum is re-run and the
     * popup closes. todayDate is captured once when the popup is built, and later clicks compare
     * against that value.
     */
    public void showCanderDialog(View clickView) {
        if (canderPopWindow == null) {
            canderView = View.inflate(getActivity(), R.layout.dialog_cander_layout, null);
            CalendarView calendarView = (CalendarView) canderView.findViewById(R.id.calendar);
            canderPopWindow = new DefaultPopWindow(getActivity(), canderView);

            //获取当前的年月日
            final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date curDate = new Date(System.currentTimeMillis());

            final String todayDate = format.format(curDate);
            //标记一下今天
            List<Date> markDates = new ArrayList<Date>();
            markDates.add(new Date());
            calendarView.setMarkDates(markDates);
            calendarView.setOnCalendarViewListener(new CalendarView.OnCalendarViewListener() {
                @Override
                public void onCalendarItemClick(CalendarView view, Date date) {
                    String clickDate = format.format(date);
                    try {
                        Date d1 = format.parse(todayDate);
                        Date d2 = format.parse(clickDate);
                        // 只能选择今天及以后的日期
                        if ((d2.getTime() - d1.getTime()) / (24 * 60 * 60 * 1000) >= 0) {
                            timeString = clickDate;
                            getDataSelectText.setTextColor(getActivity().getResources().getColor(R.color.c_333));
                            dataSelectText.setText(timeString);
                            if (!dataSelectText.getText().toString().trim().isEmpty()) {
                                setDaysNum();
                            }
                            weekSelectText.setText(TimeUtils.getWeek(timeString));
                            canderPopWindow.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // 显示窗口
        canderPopWindow.showAtLocation(
                clickView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in);// 加载动画资源
        canderPopWindow.getContengView().startAnimation(shake);// 开始动画

    }

    /**
     * One handler for the six clickable views bound above, dispatched on the view id.
     */
    @OnClick({R.id.mmediate_payment_btn, R.id.left_country_city, R.id.right_country_city, R.id.data_select_layout, R.id.select_address_info_layout, R.id.thank_momeny_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_country_city: //点击左边的选择
                // Maps subjectType to a local code: "0" to 1, "1" to 0 and "2" to 2. Any other
                // value leaves -1, and the tap does nothing.
                int leftSubject = -1;
                switch (subjectType) {
                    case TO_THE_OUTSIDE:
                        leftSubject = 1;
                        break;
                    case BACK_TO_DOMESTIC:
                        leftSubject = 0;
                        break;
                    case OTHER:
                        leftSubject = 2;
                }
                switch (leftSubject) { //0 境外-》 境内   1 境内 -》 境外   2 不限制
                    // For subject "1", a debounced tap records the left pair as (1,0) and opens
                    // the region picker with type 1, under request code 1004.
                    case 0:
                        if (System.currentTimeMillis() - lastClickTime > clickTime) {
                            lastClickTime = System.currentTimeMillis();
                            isClickLeftCountry = true;
                            leftguonei = 1;
                            leftguowai = 0;
                            moveToRegionSelect(1, 1004);
                        }
                        break;
                    // For subject "0", the left pair becomes (0,1) and the picker opens with type
                    // 0.
                    case 1:
                        if (System.currentTimeMillis() - lastClickTime > clickTime) {
                            lastClickTime = System.currentTimeMillis();
                            isClickLeftCountry = true;
                            leftguonei = 0;
                            leftguowai = 1;
                            moveToRegionSelect(0, 1004);
                        }
                        break;
                    // For subject "2" the tap is not debounced. If the right side is unpicked,
                    // meaning empty text or pair (0,0), the general address picker opens with type
                    // 3. Otherwise the type follows the right pair: (0,1) gives 1 and (1,0) gives
                    // 0.
                    case 2:
                        isClickLeftCountry = true;
                        if (rightCountryCity.getText().toString().trim().isEmpty()
                                || (rightguonei == 0 && rightguowai == 0)) {
                            Intent leftIntent = new Intent(getActivity(), AddressSelectActivity.class);
                            leftIntent.putExtra("SELECT_ADDRESS_TYPE", 3);
                            startActivityForResult(leftIntent, 1004);
                        } else {
                            if (rightguonei == 0 && rightguowai == 1) {
                                moveToRegionSelect(1, 1004);
                            } else if (rightguonei == 1 && rightguowai == 0) {
                                moveToRegionSelect(0, 1004);
                            }
                        }
                        break;
                }
                break;
            // Mirrors the left tap with the types swapped: subject "1" sets the right pair (0,1)
            // and opens type 0; subject "0" sets (1,0) and opens type 1. Both results arrive under
            // request code 1004.
            case R.id.right_country_city:
                int rightSubject = -1;
                switch (subjectType) {
                    case TO_THE_OUTSIDE:
                        rightSubject = 1;
                        break;
                    case BACK_TO_DOMESTIC:
                        rightSubject = 0;
                        break;
                    case OTHER:
                        rightSubject = 2;
                }
                switch (rightSubject) { //0 境外-》 境内   1 境内 -》 境外   2 不限制
                    case 0:
                        if (System.currentTimeMillis() - lastClickTime > clickTime) {
                            lastClickTime = System.currentTimeMillis();
                            isClickLeftCountry = false;
                            rightguonei = 0;
                            rightguowai = 1;
                            moveToRegionSelect(0, 1004);
                        }
                        break;
                    case 1:
                        if (System.currentTimeMillis() - lastClickTime > clickTime) {
                            lastClickTime = System.currentTimeMillis();
                            isClickLeftCountry = false;
                            rightguonei = 1;
                            rightguowai = 0;
                            moveToRegionSelect(1, 1004);
                        }
                        break;
                    // For subject "2" the choice is driven by the left pair, with the same rule as
                    // the left tap uses on the right pair.
                    case 2:
                        isClickLeftCountry = false;
                        if (leftCountryCity.getText().toString().trim().isEmpty()
                                || (leftguonei == 0 && leftguowai == 0)) {
                            Intent leftIntent = new Intent(getActivity(), AddressSelectActivity.class);
                            leftIntent.putExtra("SELECT_ADDRESS_TYPE", 3);
                            startActivityForResult(leftIntent, 1004);
                        } else {
                            if (leftguonei == 0 && leftguowai == 1) {
                                moveToRegionSelect(1, 1004);
                            } else if (leftguonei == 1 && leftguowai == 0) {
                                moveToRegionSelect(0, 1004);
                            }
                        }
                        break;
                }
                break;
            // Not debounced; the popup is reused, so repeated taps only show it again.
            case R.id.data_select_layout:
                showCanderDialog(view);
                break;
            // Opens the address list under request code 1003, debounced by addlastClickTime.
            case R.id.select_address_info_layout:
                if (System.currentTimeMillis() - addlastClickTime > clickTime) {
                    addlastClickTime = System.currentTimeMillis();
                    Intent intent = new Intent(getActivity(), MyAddressActivity.class);
                    intent.putExtra("ADDRESS_LIST_FROM_TYPE", 1);
                    startActivityForResult(intent, 1003);
                }
                break;
            case R.id.mmediate_payment_btn: //立即支付的按钮
                // isCanclick blocks a second order while one is in flight. Every failed check
                // below returns with it still true; it turns false only just before defaultPay()
                // or the login redirect. It is reset by network errors, an empty order id, a missing
                // WeChat, the Alipay result, the WeChat PayCode event and resume().
                if (isCanclick) {
                    // A side still showing any placeholder text, or empty text, counts as not
                    // picked. The checks run in a fixed order: regions, date, checkDays,
                    // description, images, address, fee. The first failure shows its message and
                    // returns.
                    if (leftCountryCity.getText().toString().trim().isEmpty()
                            || leftCountryCity.getText().toString().trim().equals("境内")
                            || leftCountryCity.getText().toString().trim().equals("境外")
                            || leftCountryCity.getText().toString().trim().equals("全球")
                            || rightCountryCity.getText().toString().trim().isEmpty()
                            || rightCountryCity.getText().toString().trim().equals("境外")
                            || rightCountryCity.getText().toString().trim().equals("境内")
                            || rightCountryCity.getText().toString().trim().equals("全球")) {
                        ToastUtil.showBottomtoast("请选择地址");
                        isCanclick = true;
                        return;
                    }

                    if (dataSelectText.getText().toString().trim().isEmpty()) {
                        ToastUtil.showBottomtoast("请选择日期");
                        isCanclick = true;
                        return;
                    }

                    if (!checkDays) {
                        ToastUtil.showBottomtoast("请填写正确的日期");
                        isCanclick = true;
                        return;
                    }

                    if (forHelpContent.getText().toString().trim().isEmpty()) {
                        ToastUtil.showBottomtoast("请填写描述");
                        isCanclick = true;
                        return;
                    }

                    // At least one upload must have succeeded. The message depends on whether the
                    // grid holds any bitmaps.
                    if (imagePathList1 == null || imagePathList1.isEmpty()) {
                        if (mDataList.isEmpty()) {
                            ToastUtil.showBottomtoast("请上传图片");
                        } else {
                            ToastUtil.showBottomtoast("图片上传失败，请重新上传");
                        }
                        isCanclick = true;
                        return;
                    }

                    //要判断选中快递到付，是否填写值
                    if (courierToCollectRadioBtn.isChecked()) {
                        if (nameAndPhoneText.getText().toString().trim().isEmpty()
                                && detailAddressInfo.getText().toString().trim().isEmpty()) {
                            ToastUtil.showBottomtoast("请填写收件地址");
                            isCanclick = true;
                            return;
                        }
                    }

                    //感谢费最少10元
                    if (thankMomenyContent.getText().toString().trim().isEmpty()) {
                        ToastUtil.showBottomtoast("请填写感谢费");
                        isCanclick = true;
                        return;
                    } else {
                        // Text that does not parse counts as 0, so it is rejected like any value
                        // under 10. For example, "9.5" and "abc" are refused, and "10" passes.
                        float fee;
                        try {
                            fee = Float.parseFloat(thankMomenyContent.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            fee = 0f;
                        }
                        if (fee < 10f) {
                            ToastUtil.showBottomtoast("感谢费最少10元");
                            isCanclick = true;
                            return;
                        }
                    }
                    // With courier delivery, an empty name and phone text shows a message and
                    // sends nothing. isCanclick is still true, so the button can be pressed again.
                    if (receiving_way.equals("1")) { // 1 快递到付 判断地址
                        //判断地址是否存在
                        if (TextUtils.isEmpty(nameAndPhoneText.getText().toString().trim())) {
                            ToastUtil.showBottomtoast("请选择收货地址");
                        } else {
                            String nameAndPhone = nameAndPhoneText.getText().toString().trim();
                            // link_man is the text before the first space and mobile is the text
                            // after the last space. For example, "A    B" gives link_man "A" and
                            // mobile "B". This relies on the name containing no space.
                            link_man = nameAndPhone.substring(0, nameAndPhone.indexOf(" "));
                            mobile = nameAndPhone.substring(nameAndPhone.lastIndexOf(" ") + 1, nameAndPhone.length()).trim();
                            detail_address = detailAddressInfo.getText().toString().trim();
                            isCanclick = false;
                            // The button is locked before the login check. If the user is sent to
                            // login instead, the lock is lifted by resume() on return.
                            if (MyApplication.getInstance().mUser.isLogin()) {
                                defaultPay();
                            } else {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        }

                    } else {
                        isCanclick = false;
                        if (MyApplication.getInstance().mUser.isLogin()) {
                            defaultPay();
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                    }

                }
                break;
            // Only shows the fee explanation in a one-button dialog; no form state changes.
            case R.id.thank_momeny_img:
                DialogHelper.showCertainBtnDialog(getActivity(), "感谢费", getActivity().getResources().getString(R.string.for_help_thank_fee_tips), "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, false);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE: //拍照后返回的图片 添加到 列表中，
                // resultCode -1 is Activity.RESULT_OK. The shot is used only while fewer than
                // three images exist and a capture path was set. The grid stays disabled until
                // postUserInfo gets a response.
                if (mDataList.size() < 3 && resultCode == -1 && !TextUtils.isEmpty(path)) {
                    imageGridView.setEnabled(false);
                    // 照相后，把照相的图片加入队列中
                    ImageItem item = new ImageItem();
                    item.sourcePath = path;
                    File file = ImageUtil.saveBitmapFile(path);

                    postUserInfo(path, file, item, 0);
                }
                break;

            // Replaces the shown address with the one picked and records its id for address_id. A
            // null result, as when the user backs out, changes nothing.
            case 1003://选择的地址
                if (data != null) {
                    AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("ADDRESS_INFO_RESULT");
                    detailInfoLayout.setVisibility(View.VISIBLE);
                    defaultAddressTip.setVisibility(View.GONE);
                    // These spaces are the separator that submit splits on to recover the contact
                    // and phone.
                    nameAndPhoneText.setText(addressInfo.getLinkman() + "   " + addressInfo.getMobile());
                    detailAddressInfo.setText(addressInfo.getDetail_address());
                    addressId = addressInfo.getId();
                }

                break;
            // A region result comes in one of two forms. SELECT_ADDRESS_COUNTRY_INFO holds a
            // single Info whose pid is parsed as the country id and whose id is the city id.
            // SELECT_ADDRESS_COUNTRY_AND_CITY_INFO holds a country plus an optional city.
            // isClickLeftCountry picks which side's ids, pair and label are written.
            case 1004:
                //在选择的地址中，可能是国外 也可能是境外 ,也可能是海外
                if (data != null) {
                    //强制类型转换
                    try {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            // The two branches make the same assignments for both result forms;
                            // the second also catches NullPointerException around the
                            // country-and-city form.
                            if (subjectType == "1") {
                                if (bundle.containsKey("SELECT_ADDRESS_COUNTRY_INFO")) {
                                    SelectAddressInfo.Info selectAddressInfo = (SelectAddressInfo.Info) data.getSerializableExtra("SELECT_ADDRESS_COUNTRY_INFO");
                                    //是否是国外
                                    isGuoNei = bundle.getBoolean("SELECT_ADDRESS_IS_GUONEI");
                                    isGuoWai = bundle.getBoolean("SELECT_ADDRESS_IS_GUOWAI");
                                    if (isClickLeftCountry) {
                                        // A result flagged isGuoWai is shown by its own name and
                                        // sets the pair to (1,0) in the order guonei, guowai.
                                        // Otherwise the chinaString prefix is added and the pair
                                        // becomes (0,1).
                                        if (isGuoWai) { // 是国外
                                            leftguowai = 0;
                                            leftguonei = 1;
                                            from_country = Integer.parseInt(selectAddressInfo.getPid());
                                            from_city = selectAddressInfo.getId();

                                            leftCountryCity.setText(selectAddressInfo.getCn());
                                        } else {
                                            leftguonei = 0;
                                            leftguowai = 1;
                                            from_country = Integer.parseInt(selectAddressInfo.getPid());
                                            from_city = selectAddressInfo.getId();
                                            leftCountryCity.setText(chinaString+selectAddressInfo.getCn());
                                        }
                                        leftCountryCity.setTextColor(getActivity().getResources().getColor(R.color.c_333));
                                    } else {
                                        if (isGuoWai) {
                                            rightguowai = 0;
                                            rightguonei = 1;
                                            to_country = Integer.parseInt(selectAddressInfo.getPid());
                                            to_city = selectAddressInfo.getId();

                                            rightCountryCity.setText(selectAddressInfo.getCn());
                                        } else {
                                            rightguonei = 0;
                                            rightguowai = 1;
                                            to_country = Integer.parseInt(selectAddressInfo.getPid());
                                            to_city = selectAddressInfo.getId();
                                            rightCountryCity.setText(chinaString+selectAddressInfo.getCn());
                                        }
                                        rightCountryCity.setTextColor(getActivity().getResources().getColor(R.color.c_333));
                                    }
                                }

                                if (bundle.containsKey("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO")) {
                                    SelectAddressInfo ss = new SelectAddressInfo();
                                    SelectAddressInfo.Info cityInfo = ss.new Info(); //内部类实例化的方式
                                    SelectAddressInfo.Info countryInfo = (SelectAddressInfo.Info) data.getSerializableExtra("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO");
                                    // Without a city entry, a placeholder Info with id -1 and an
                                    // empty name is used. For example, country "A" then shows as
                                    // "A " and the city id sent is -1.
                                    if (bundle.containsKey("SELECT_ADDRESS_CITY_INFO")) {
                                        cityInfo = (SelectAddressInfo.Info) data.getSerializableExtra("SELECT_ADDRESS_CITY_INFO");
                                    } else {
                                        cityInfo.setId(-1);
                                        cityInfo.setCn("");
                                    }
                                    //是否是国外
                                    isGuoNei = bundle.getBoolean("SELECT_ADDRESS_IS_GUONEI");
                                    isGuoWai = bundle.getBoolean("SELECT_ADDRESS_IS_GUOWAI");
                                    if (isClickLeftCountry) {
                                        if (isGuoWai) { // 是国外
                                            leftguowai = 0;
                                            leftguonei = 1;
                                            from_country = countryInfo.getId();
                                            from_city = cityInfo.getId();

                                            // For example, country "A" with city "B" shows "A B",
                                            // with country id and city id taken from their own
                                            // Info objects.
                                            leftCountryCity.setText(countryInfo.getCn() + " " + cityInfo.getCn());
                                        } else {
                                            leftguonei = 0;
                                            leftguowai = 1;
                                            // Without the isGuoWai flag, the country id comes from
                                            // the city's pid rather than from countryInfo, and
                                            // only the city name is shown after the prefix.
                                            from_country = Integer.parseInt(cityInfo.getPid());
                                            from_city = cityInfo.getId();
                                            leftCountryCity.setText(chinaString+cityInfo.getCn());
                                        }
                                        leftCountryCity.setTextColor(getActivity().getResources().getColor(R.color.c_333));
                                    } else {
                                        if (isGuoWai) {
                                            rightguowai = 0;
                                            rightguonei = 1;
                                            to_country = countryInfo.getId();
                                            to_city = cityInfo.getId();

                                            rightCountryCity.setText(countryInfo.getCn() + " " + cityInfo.getCn());
                                        } else {
                                            rightguonei = 0;
                                            rightguowai = 1;
                                            to_country = Integer.parseInt(cityInfo.getPid());
                                            to_city = cityInfo.getId();
                                            rightCountryCity.setText(chinaString+cityInfo.getCn());
                                        }
                                        rightCountryCity.setTextColor(getActivity().getResources().getColor(R.color.c_333));
                                    }
                                }
                            } else {
                                // Same mapping as the subject "1" branch for the single-Info form.
                                if (bundle.containsKey("SELECT_ADDRESS_COUNTRY_INFO")) { //可能为海外 ，也可能为境外
                                    SelectAddressInfo.Info selectAddressInfo = (SelectAddressInfo.Info) data.getSerializableExtra("SELECT_ADDRESS_COUNTRY_INFO");
                                    //是否是国外
                                    isGuoNei = bundle.getBoolean("SELECT_ADDRESS_IS_GUONEI");
                                    isGuoWai = bundle.getBoolean("SELECT_ADDRESS_IS_GUOWAI");
                                    if (isClickLeftCountry) {
                                        if (isGuoWai) { // 是国外
                                            leftguowai = 0;
                                            leftguonei = 1;

                                            from_country = Integer.parseInt(selectAddressInfo.getPid());
                                            from_city = selectAddressInfo.getId();

                                            leftCountryCity.setText(selectAddressInfo.getCn());
                                        } else {
                                            leftguonei = 0;
                                            leftguowai = 1;
                                            from_country = Integer.parseInt(selectAddressInfo.getPid());
                                            from_city = selectAddressInfo.getId();
                                            leftCountryCity.setText(chinaString+selectAddressInfo.getCn());
                                        }
                                        leftCountryCity.setTextColor(getActivity().getResources().getColor(R.color.c_333));
                                    } else {
                                        if (isGuoWai) {
                                            rightguowai = 0;
                                            rightguonei = 1;
                                            to_country = Integer.parseInt(selectAddressInfo.getPid());
                                            to_city = selectAddressInfo.getId();
                                            rightCountryCity.setText(selectAddressInfo.getCn());
                                        } else {
                                            rightguonei = 0;
                                            rightguowai = 1;
                                            to_country = Integer.parseInt(selectAddressInfo.getPid());
                                            to_city = selectAddressInfo.getId();
                                            rightCountryCity.setText(chinaString+selectAddressInfo.getCn());
                                        }
                                        rightCountryCity.setTextColor(getActivity().getResources().getColor(R.color.c_333));
                                    }
                                }

                                // Same mapping as above for the country-and-city form.
                                if (bundle.containsKey("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO")) {
                                    try {
                                        SelectAddressInfo ss = new SelectAddressInfo();
                                        SelectAddressInfo.Info cityInfo = ss.new Info(); //内部类实例化的方式
                                        SelectAddressInfo.Info countryInfo = (SelectAddressInfo.Info) data.getSerializableExtra("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO");
                                        if (bundle.containsKey("SELECT_ADDRESS_CITY_INFO")) {
                                            cityInfo = (SelectAddressInfo.Info) data.getSerializableExtra("SELECT_ADDRESS_CITY_INFO");
                                        } else {
                                            cityInfo.setId(-1);
                                            cityInfo.setCn("");
                                        }
                                        //是否是国外
                                        isGuoNei = bundle.getBoolean("SELECT_ADDRESS_IS_GUONEI");
                                        isGuoWai = bundle.getBoolean("SELECT_ADDRESS_IS_GUOWAI");
                                        if (isClickLeftCountry) {
                                            if (isGuoWai) { // 是国外
                                                leftguowai = 0;
                                                leftguonei = 1;
                                                from_country = countryInfo.getId();
                                                from_city = cityInfo.getId();


                                                leftCountryCity.setText(countryInfo.getCn() + " " + cityInfo.getCn());
                                            } else {
                                                leftguonei = 0;
                                                leftguowai = 1;
                                                from_country = Integer.parseInt(cityInfo.getPid());
                                                from_city = cityInfo.getId();
                                                leftCountryCity.setText(chinaString+cityInfo.getCn());
                                            }
                                            leftCountryCity.setTextColor(getActivity().getResources().getColor(R.color.c_333));
                                        } else {
                                            if (isGuoWai) {
                                                rightguowai = 0;
                                                rightguonei = 1;
                                                to_country = countryInfo.getId();
                                                to_city = cityInfo.getId();


                                                rightCountryCity.setText(countryInfo.getCn() + " " + cityInfo.getCn());
                                            } else {
                                                rightguonei = 0;
                                                rightguowai = 1;
                                                to_country = Integer.parseInt(cityInfo.getPid());
                                                to_city = cityInfo.getId();
                                                rightCountryCity.setText(chinaString+cityInfo.getCn());
                                            }
                                            rightCountryCity.setTextColor(getActivity().getResources().getColor(R.color.c_333));
                                        }
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                break;
            // Uploads every picked image as type 1, so none is rotated. The grid is disabled once,
            // and each upload's response enables it again. The picker was given the remaining slot
            // count, which keeps the total within three.
            case 1018:
                if (data != null) {
                    incomingDataList = (List<ImageItem>) data.getSerializableExtra("IMAGE_LIST");
                    if (incomingDataList != null) {
                        imageGridView.setEnabled(false);
                        for (int i = 0; i < incomingDataList.size(); i++) {
                            //获取图片文件
                            File file = ImageUtil.saveBitmapFile(incomingDataList.get(i).sourcePath);
                            postUserInfo(incomingDataList.get(i).sourcePath, file, incomingDataList.get(i), 1);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the region picker with the given type. Every call in this file passes 1004, so results
     * reach the region branch of onActivityResult.
     */
    private void moveToRegionSelect(int type, int requestCode) {
        Intent intent = new Intent(getActivity(), RegionSelectActivity.class);
        intent.putExtra("SELECT_ADDRESS_TYPE", type);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Redraws the grid from the shared mDataList.
     */
    private void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Nothing is paused; location keeps running until destroy.
     */
    @Override
    public void pause() {
    }

    /**
     * The image lists are static, so they are cleared here or the next instance would start with
     * this form's images and paths. The location client is stopped. Unregistering pairs with the
     * register in doBusiness so PayCode events stop reaching this instance.
     */
    @Override
    public void destroy() {
        if (mDataList != null) {
            mDataList.clear();
        }

        if (mSourceList1 != null) {
            mSourceList1.clear();
        }

        if (imagePathList1 != null) {
            imagePathList1.clear();
        }

        if (detailImagePathList != null) {
            detailImagePathList.clear();
        }


        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        // 反注册
        EventBus.getDefault().unregister(this);
    }

}
