/*
 * Builds and submits a help task with its payment. doBusiness registers with EventBus, reads the
 * subject argument, lets initUI set up the widgets and lets doConnect load the default delivery
 * address. Child screens report back to onActivityResult by request code (0 camera, 1003 address,
 * 1004 region, 1018 gallery) and fill the fields that defaultPay reads later. postUserInfo uploads
 * images one at a time into static lists that all instances share and that destroy clears. onClick
 * checks the form and closes the isCanclick gate before defaultPay posts the task. The payment
 * outcome then comes back as a PayCode event for WeChat or as a handler message for Alipay, and
 * either way the order detail screen opens and the activity finishes.
 */
package cn.callezo.broker.ui.forhelp.issue;

import android.Manifest;
import android.app.Activity;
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
 * 发布任务
 */
public class ForHelpFragmentIN extends BaseFragment {
    /**
     * Request code for the storage request made through ActivityCompat in the gallery button;
     * onRequestPermissionsResult handles it by hand, separately from the PermissionGen codes 100,
     * 200 and 300.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_AND_WRITE_EXTERNAL_STORAGE = 1;
    /**
     * takePhoto and onActivityResult use the literal 0, which equals this value.
     */
    private static final int TAKE_PICTURE = 0; //相机取图片

    /**
     * These subject codes arrive as the FOR_HELP_SUBJECT argument and are compared in initUI,
     * onClick and onActivityResult to pick labels and region picker types.
     */
    public final static String TO_THE_OUTSIDE = "0"; //境内到境外
    public final static String BACK_TO_DOMESTIC = "1"; //境外到境内
    public final static String OTHER = "2";//其他

    /**
     * The three lists grow together when an upload succeeds: mDataList holds the decoded bitmaps
     * that the grid adapter shows, mSourceList holds the picked items passed to the zoom viewer,
     * and imagePathList holds the server paths that defaultPay joins into the image parameter.
     * Because they are static, every instance sees the same contents until destroy clears them.
     */
    public static List<Bitmap> mDataList = new ArrayList<Bitmap>();
    public static List<ImageItem> mSourceList = new ArrayList<ImageItem>();
    public static List<String> imagePathList = new ArrayList<String>();
    public static List<Bitmap> detailImagePathList = new ArrayList<Bitmap>();
    /**
     * Created in initUI over mDataList; postUserInfo and resume call notifyDataSetChanged on it.
     */
    private ForHelpAdapter adapter;
    /**
     * The bound view fields below are package-visible so the binder can assign them; they are null
     * before bind and after unbind.
     */
    @Bind(R.id.left_country_city)
    TextView leftCountryCity;
    @Bind(R.id.right_country_city)
    TextView rightCountryCity;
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
    ImageView thankMomenyImg;
    @Bind(R.id.thank_momeny)
    EditText thankMomenyContent;
    @Bind(R.id.zhifu_way_radio_group)
    RadioGroup zhifuway;
    @Bind(R.id.weixin_radio_btn)
    RadioButton weixin;
    @Bind(R.id.zhifubao_radio_btn)
    RadioButton zhifubao;//支付宝支付
    @Bind(R.id.mmediate_payment_btn)
    TextView paymentBtn;
    @Bind(R.id.order_title_content_layout)
    LinearLayout orderTitleContentLayout;
    @Bind(R.id.detail_country_layout)
    LinearLayout detailCountryLayout;
    @Bind(R.id.default_country_layout)
    LinearLayout defaultCountryLayout;
    //定位
    public AMapLocationClientOption mLocationOption = null;
    /**
     * mLocationClient is rebuilt by each getLocation call and released in destroy;
     * mLocationListener writes every fix into MyApplication.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = null;
    //数据回传
    private List<ImageItem> incomingDataList = new ArrayList<ImageItem>();
    private String path = "";
    /**
     * Keeps this default whenever the fragment is created without a FOR_HELP_SUBJECT argument, as
     * newInstance does.
     */
    private String subjectType = "1";//境外到境内
    /**
     * Starts true and is recomputed by setDaysNum each time a calendar date is accepted; the
     * submit check rejects the form while it is false.
     */
    private boolean checkDays = true;
    /**
     * Timestamps for the 2000 ms click guard: lastClickTime is shared by the left and right region
     * taps, addlastClickTime guards the address list. A tap 1500 ms after the last accepted one is
     * ignored, and one at 2500 ms goes through.
     */
    public long lastClickTime = 0, addlastClickTime = 0;
    private int clickTime = 2000;/*不能重复点击的时间间隔*/
    /**
     * Kept in step with the delivery radio group; "1" also makes onClick parse the contact name
     * and phone before submitting.
     */
    private String receiving_way = "1"; //取件方式（ 0自行送货 1快递到付）
    /**
     * Set from the default address loaded by doConnect or from the address picked on the 1003
     * result, and sent as address_id.
     */
    private String addressId = "";//收件地址ID
    /**
     * Switched between "weixin" and "alipay" by the payment radio group; defaultPay chooses its
     * payment path from this value.
     */
    private String pay_method = "weixin";//支付方式
    /**
     * Region ids are written by the 1004 result and sent by defaultPay; a side that was never
     * picked is sent as 0.
     */
    private int from_country;
    private int from_city;
    private int to_country;
    private int to_city;
    /**
     * The calendar view and both popups are built on first use and reused after that.
     */
    public View canderView;
    private DefaultPopWindow canderPopWindow;
    private DefaultPopWindow defaultPopWindow;
    private AddressInfo addressInfo;
    private View photoView;
    /**
     * Submit gate. It is cleared just before defaultPay and set again on request error, on an
     * empty task id, without WeChat, after the Alipay call returns, on a PayCode event and in
     * resume.
     */
    private boolean isCanclick = true;//只能点击一次
    /**
     * Records which side was tapped last, so the shared 1004 result knows whether to fill the from
     * fields or the to fields.
     */
    private boolean isClickLeftCountry = true;//是否点击了左侧
    /**
     * Each side has a guonei/guowai pair that is set to 1/0 or 0/1 when that side is tapped or
     * picked. In the OTHER subject, tapping one side reads the other side's pair to choose the
     * region picker type.
     */
    private int leftguonei = 0, leftguowai = 0, rightguonei = 0, rightguowai = 0;
    private boolean isGuoNei = false, isGuoWai = false;
    /**
     * The trailing space separates this prefix from the region name placed after it on domestic
     * picks.
     */
    private String chinaString = "中国 ";
    /**
     * link_man and mobile are split from the name-and-phone text, and detail_address copied, just
     * before submitting when delivery is by courier; otherwise they keep their earlier values,
     * empty at first.
     */
    private String link_man = "";
    private String mobile = "";
    private String detail_address = "";
    /**
     * The last calendar date accepted, formatted yyyy-MM-dd.
     */
    private String timeString = "";
    /**
     * Task id returned by the add request; each payment outcome passes it to OrderDetailActivity.
     */
    private String detailId;
    /**
     * Message codes for mHandler; the Alipay worker thread in defaultPay sends SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private static final int PAY_MSG_ERROR = 3;

    @Override
    public int bindLayout() {
        return R.layout.fragment_for_help;
    }

    /**
     * Registration comes first so that a PayCode event posted later reaches onEventBackground; the
     * argument is read before initUI because initUI's switch on subjectType sets the labels.
     */
    @Override
    public void doBusiness() {
        EventBus.getDefault().register(this);
        if (getArguments() != null && getArguments().containsKey("FOR_HELP_SUBJECT")) {
            subjectType = getArguments().getString("FOR_HELP_SUBJECT");
        }
        initUI();
        doConnect();
    }

    /**
     * Compares the chosen date with today through getDateDays; a negative count clears checkDays
     * and shows a toast, and the submit check then rejects the form.
     */
    private void setDaysNum() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = sDateFormat.format(new Date());
        String toDateStr = dataSelectText.getText().toString().trim();
        int rightDaysNum = getDateDays(toDateStr, currentDate);
        if (rightDaysNum < 0) {
            checkDays = false;
            ToastUtil.showBottomtoast("请确认收件日期");
        } else {
            checkDays = true;
        }
    }

    /*
   计算两个日期相差的天数
    */
    public static int getDateDays(String endDate, String beginDate) {
        // Only the part before the first space is parsed, so a value that carries a time works as
        // well. The millisecond difference is divided down to whole days and truncated; an end
        // date two days after the begin date gives 172,800,000 ms, which is 2. If either side
        // fails to parse, the stack trace is printed and 0 is returned.
        String s = endDate.split(" ")[0];
        String s1 = beginDate.split(" ")[0];
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int days = 0;
        try {
            Date d1 = sdf.parse(s);
            Date d2 = sdf.parse(s1);
            days = (int) ((d1.getTime() - d2.getTime()) / 1000 / 60 / 60 / 24);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return days;

    }

    /**
     * Sets up the form once per view: the text counter, both radio groups, the subject labels, the
     * image grid, the default payment choice and the location text with its tap handler.
     */
    private void initUI() {
        // The order title and detailed country layouts start hidden, leaving the default country
        // layout visible.
        orderTitleContentLayout.setVisibility(View.GONE);
        detailCountryLayout.setVisibility(View.GONE);
        defaultCountryLayout.setVisibility(View.VISIBLE);
        //描述信息计算
        forHelpContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts down from 100 as the user types; with 30 characters typed the tip reads
                // "还可输入70字".
                int len = 100 - s.length();
                editTextTips.setText("还可输入" + len + "字");
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //        收货方式选择
        receiptWayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Reads the group's checked id rather than the callback argument. Courier delivery
                // shows the address row and sets "1"; self pickup hides it and sets "0".
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.courier_to_collect_radio_btn:
                        selectAddressInfoLayout.setVisibility(View.VISIBLE);
                        receiving_way = "1";
                        break;
                    case R.id.your_pickup_radio_btn:
                        selectAddressInfoLayout.setVisibility(View.GONE);
                        receiving_way = "0";
                        break;
                    default:
                        break;
                }
            }
        });
        //支付类型选择
        zhifuway.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only these two buttons change pay_method; any other id leaves it unchanged.
                switch (radioGroup.getCheckedRadioButtonId()) {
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

        // In TO_THE_OUTSIDE and BACK_TO_DOMESTIC both sides start with a label in the grey c_999
        // color, and submit treats those labels as not yet chosen. OTHER uses hints instead, so
        // the text stays empty until a pick is made. Any other subject value leaves the labels
        // from the layout.
        switch (subjectType) {
            case TO_THE_OUTSIDE:
                rightCountryCity.setText("境外");
                leftCountryCity.setText("境内");
                leftCountryCity.setTextColor(getActivity().getResources().getColor(R.color.c_999));
                rightCountryCity.setTextColor(getActivity().getResources().getColor(R.color.c_999));
                getDataSelectText.setText("最晚收件日期：");
                courierToCollectRadioBtn.setText("快递到付");
                break;
            case BACK_TO_DOMESTIC:
                leftCountryCity.setText("境外");
                rightCountryCity.setText("境内");
                leftCountryCity.setTextColor(getActivity().getResources().getColor(R.color.c_999));
                rightCountryCity.setTextColor(getActivity().getResources().getColor(R.color.c_999));
                getDataSelectText.setText("最晚收件日期：");
                courierToCollectRadioBtn.setText("快递到付");
                break;
            case OTHER:
                leftCountryCity.setHint("全球");
                rightCountryCity.setHint("全球");
                getDataSelectText.setText("最晚出发日期：");
                courierToCollectRadioBtn.setText("快递到付");
                break;
        }
        // A transparent selector keeps the grid from drawing its default press highlight over the
        // images.
        imageGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter shares the static mDataList, so images uploaded earlier stay on screen until
        // destroy clears the list.
        adapter = new ForHelpAdapter(getActivity(), mDataList);
        imageGridView.setAdapter(adapter);
        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i equal to the image count is the cell just after the last image and
                // opens the camera or gallery popup; any lower position opens the zoom viewer at
                // that image.
                if (i == getDataSize()) {
                    showDialog(view);
                } else {
                    Intent intent = new Intent(getActivity(), ImageZoomActivity.class);
                    intent.putExtra("IMAGE_LIST", (Serializable) mSourceList);
                    intent.putExtra("EXTRA_IMAGE_LIST_TYPE", 1);
                    intent.putExtra("CURRENT_IMG_POSITION", i);
                    startActivity(intent);
                }
            }
        });
        // Checking WeChat fires the listener set above, so pay_method is set to "weixin" through
        // the same path a user tap takes.
        weixin.setChecked(true);
        // Request code 200 leads to successLocation, which starts location updates. The result
        // comes back asynchronously, so the text set below reflects whatever location
        // MyApplication already held.
        PermissionGen.with(this).addRequestCode(200)
                .permissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.CHANGE_WIFI_STATE)
                .request();
        // An empty country means no fix yet, shown as "未获取"; defaultPay sends the text as
        // real_position either way.
        if (MyApplication.getInstance().country.isEmpty()) {
            locationAddressText.setText("未获取");
        } else {
            locationAddressText.setText(MyApplication.getInstance().country +
                    MyApplication.getInstance().city + MyApplication.getInstance().district + MyApplication.getInstance().road);
        }

        // The tap asks for permission again and re-reads the values cached in MyApplication;
        // because a new fix arrives later, the first tap after startup can still show "未获取" with a
        // retry toast.
        locationAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionGen.with(ForHelpFragmentIN.this).addRequestCode(200)
                        .permissions(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_NETWORK_STATE,
                                Manifest.permission.ACCESS_WIFI_STATE,
                                Manifest.permission.CHANGE_WIFI_STATE)
                        .request();
                if (MyApplication.getInstance().country.isEmpty()) {
                    locationAddressText.setText("未获取");
                    ToastUtil.showBottomtoast("定位失败，请重试");
                } else {
                    locationAddressText.setText(MyApplication.getInstance().country +
                            MyApplication.getInstance().city + MyApplication.getInstance().district + MyApplication.getInstance().road);
                }
            }
        });
    }

    /**
     * Called through PermissionGen when the request with code 200 is granted.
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
     * Returns 0 if the list is null, so the grid click comparison above still works.
     */
    private int getDataSize() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Collects the form into POST parameters, partly from widgets and partly from fields set by
     * earlier results and by onClick. The caller has already closed isCanclick; error, an empty
     * id, a missing WeChat app and any non-zero code except -10 reopen it here. On code "0" with
     * an id, WeChat is launched from the pay_args object, or a worker thread runs Alipay from the
     * pay_args string.
     */
    private void defaultPay() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("task_subject", "" + subjectType);
        arrayMap.put("from_country", "" + from_country);
        arrayMap.put("from_city", "" + from_city);
        arrayMap.put("to_country", "" + to_country);
        arrayMap.put("to_city", "" + to_city);
        arrayMap.put("linkman", link_man);
        arrayMap.put("mobile", mobile);
        arrayMap.put("detail_address", detail_address);
        arrayMap.put("receipt_latest_date", dataSelectText.getText().toString());
        arrayMap.put("desc", forHelpContent.getEditableText().toString().trim());
        // The server paths of every successful upload are joined into a single value by
        // StringUtils.listToString.
        arrayMap.put("image", StringUtils.listToString(imagePathList));
        arrayMap.put("receiving_way", receiving_way);
        arrayMap.put("address_id", addressId);
        // The fee is sent as raw text; onClick has already checked that it parses to at least 10.
        arrayMap.put("fee", thankMomenyContent.getEditableText().toString());
        arrayMap.put("pay_method", pay_method);
        arrayMap.put("client_type", "app");
        String str = locationAddressText.getText().toString().trim();
        if (str.equals("未获取")) {
            arrayMap.put("real_position", "未获取");
        } else {
            arrayMap.put("real_position", str);
        }
        OkHttpUtils.post()
                .headers(ParmsUtil.getHeadMap())
                .params(arrayMap)
                .url("https://www.broker-api.example/BrokerApi/Task/add")
                .build()
                .execute(new JSONOBjectCallback(false, getActivity()) {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed request reopens the gate so the user can press pay again.
                        ToastUtil.showCentertoast("错误了..." + e);
                        LogUtil.e("错误了 e....", e.toString());
                        isCanclick = true;
                    }

                    @Override
                    public void onResponse(final JSONObject response) {
                        LogUtil.e("response", "url : " + response.toString());
                        // detailId is taken from data.id; if it comes back empty no payment starts
                        // and the gate reopens.
                        if (response.optString("code").equals("0")) {
                            try {
                                JSONObject obj = response.getJSONObject("data");
                                response.getString("data");
                                detailId = obj.optString("id");
                                if (detailId.isEmpty()) {
                                    isCanclick = true;
                                    ToastUtil.showBottomtoast("提交失败，请重试");
                                } else {
                                    // WeChat path: registers the app id, checks that the app is
                                    // installed and supports the API, then fills a PayReq from the
                                    // pay_args fields and sends it. This fragment learns the
                                    // outcome only when a PayCode event reaches onEventBackground.
                                    if (pay_method.equals("weixin")) {
                                        JSONObject jsonObject = response.optJSONObject("data").optJSONObject("pay_args");
                                        String appId = "WECHAT_APP_ID_PLACEHOLDER";
                                        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
                                        api.registerApp(appId);
                                        if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
                                            PayReq req = new PayReq();
                                            req.appId = appId;
                                            req.partnerId = jsonObject.optString("partnerid");
                                            req.prepayId = jsonObject.optString("prepayid");
                                            req.nonceStr = jsonObject.optString("noncestr");
                                            req.timeStamp = jsonObject.optString("timestamp");
                                            req.packageValue = jsonObject.optString("package");
                                            req.sign = jsonObject.optString("sign");
                                            api.sendReq(req);
                                        } else {
                                            isCanclick = true;
                                            ToastUtil.showCentertoast("请安装微信客户端后再进行支付");
                                        }
                                    } else {
                                        // Alipay path: PayTask.pay blocks until Alipay returns, so
                                        // it runs on a new thread. Its result string is wrapped in
                                        // an SDK_PAY_FLAG message and handed to mHandler, which
                                        // handles it on that handler's thread. The gate is
                                        // reopened from the worker thread just before the message
                                        // is sent.
                                        Runnable payRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask(getActivity());
                                                JSONObject jsonObject = response.optJSONObject("data");
                                                String pay_args = jsonObject.optString("pay_args");
                                                String result = alipay.pay(pay_args, true);
                                                Message msg = new Message();
                                                msg.what = SDK_PAY_FLAG;
                                                msg.obj = result;
                                                isCanclick = true;
                                                mHandler.sendMessage(msg);
                                            }
                                        };
                                        // 必须异步调用
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                    }
                                }
                            } catch (Exception e) {
                            }
                        } else if (response.optString("code").equals("-10")) {
                            ToastUtil.showBottomtoast(response.optString("msg"));
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            // Any other code shows the server message and reopens the gate.
                            isCanclick = true;
                            ToastUtil.showBottomtoast(response.optString("msg"));
                        }
                    }
                });
    }

    /**
     * Fetches the default delivery address. An empty linkman or a null result shows the default
     * tip instead of details. Otherwise the name and phone are shown joined by four spaces, which
     * onClick later splits at the first and last space, and addressId is taken from the result.
     */
    @Override
    public void doConnect() {
        OkHttpUtils.get()
                .headers(ParmsUtil.getHeadMap())
                .url("https://www.broker-api.example/BrokerApi/My/default_address")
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
                                // The data string is parsed into AddressInfo with Gson; a failure
                                // to read data as a string is logged and leaves the address area
                                // unchanged.
                                addressInfo = new Gson()
                                        .fromJson(json,
                                                new TypeToken<AddressInfo>() {
                                                }.getType());
                                if (addressInfo != null) {
                                    if (TextUtils.isEmpty(addressInfo.getLinkman())) {
                                        detailInfoLayout.setVisibility(View.GONE);
                                        defaultAddressTip.setVisibility(View.VISIBLE);
                                    } else {
                                        detailInfoLayout.setVisibility(View.VISIBLE);
                                        defaultAddressTip.setVisibility(View.GONE);
                                        nameAndPhoneText.setText(addressInfo.getLinkman() + "    " + addressInfo.getMobile());
                                        detailAddressInfo.setText(addressInfo.getDetail_address());
                                        addressId = addressInfo.getId();
                                    }
                                } else {
                                    detailInfoLayout.setVisibility(View.GONE);
                                    defaultAddressTip.setVisibility(View.VISIBLE);
                                }

                            } catch (JSONException e) {
                                LogUtil.e("eeeeeeeeeeeee", "url : " + e.toString());
                            }
                        } else {
                            ToastUtil.showBottomtoast(response.optString("msg"));
                        }
                    }
                });
    }

    /**
     * 上传图片
     *
     * @param path
     * @param file
     * @param imageItem
     * @param type      //来源
     */
    private void postUserInfo(final String path, final File file, final ImageItem imageItem, final int type) {
        OkHttpUtils.post()
                .tag(getActivity())
                .headers(ParmsUtil.getHeadMap())
                .addFile("task_image", file.getName(), file)
                .url("https://www.broker-api.example/BrokerApi/Task/upload_task_image")
                .build()
                .execute(new JSONOBjectCallback(false, getActivity()) {
                    @Override
                    public void onError(Call call, Exception e) {
                        // The error message is read from the activity's resources, so this
                        // callback expects the fragment to still be attached.
                        ToastUtil.showBottomtoast(getActivity().getResources().getString(R.string.error_photo));
                        e.printStackTrace();
                        imageGridView.setEnabled(true);
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.e("response", "url : " + response.toString());
                        imageGridView.setEnabled(true);
                        if (response.optString("code").equals("0")) {
                            try {
                                String imagePath = response.getJSONObject("data").optString("task_image");
                                imagePathList.add(imagePath);
                                if (type == 0) {//拍照来源
                                    mDataList.add(ImageUtil.rotateBitmapByDegree(ImageUtil.getimage(path), ImageUtil.readPictureDegree(path)));
                                } else {
                                    mDataList.add(ImageUtil.getimage(path));

                                }
                                mSourceList.add(imageItem);
                                // Refreshes the grid after all three lists have grown, so the new
                                // cell and the shifted add position appear together.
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
     * Receives the WeChat payment outcome posted on EventBus; with the default thread mode it runs
     * on the thread that posted the event. It reopens the gate for any non-null event. Codes 0
     * (success), -1 (failure) and -2 (cancelled) each show a toast, open the order detail with
     * detailId and finish the activity; any other code changes nothing else.
     */
    @Subscribe
    public void onEventBackground(PayCode regSuccess) {

        if (regSuccess != null) {
            isCanclick = true;
            switch (regSuccess.getPayCode()) {
                case 0:
                    ToastUtil.showCentertoast("支付成功");
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("FOR_HELP_DETAIL_ID", detailId);
                    startActivity(intent);
                    getActivity().finish();
                    break;
                case -1:
                    ToastUtil.showCentertoast("支付失败");
                    Intent errorintent = new Intent(getActivity(), OrderDetailActivity.class);
                    errorintent.putExtra("FOR_HELP_DETAIL_ID", detailId);
                    startActivity(errorintent);
                    getActivity().finish();
                    break;
                case -2:
                    ToastUtil.showCentertoast("用户取消支付");
                    Intent quxiaointent = new Intent(getActivity(), OrderDetailActivity.class);
                    quxiaointent.putExtra("FOR_HELP_DETAIL_ID", detailId);
                    startActivity(quxiaointent);
                    getActivity().finish();
                    break;
            }
        }
    }

    /**
     * Builds the bottom popup on first use and reuses it after that. Camera asks PermissionGen for
     * code 100, and successCamera dismisses the popup and shoots. Gallery dismisses the popup,
     * then opens the bucket chooser with the remaining slot count under request 1018 if both
     * storage permissions are held, and otherwise asks for them with code 1.
     */
    public void showDialog(View view) {
        if (defaultPopWindow == null) {
            photoView = View.inflate(getActivity(), R.layout.item_popupwindows,
                    null);
            TextView btnCamera = (TextView) photoView.findViewById(R.id.item_popupwindows_camera);
            TextView btnPhoto = (TextView) photoView.findViewById(R.id.item_popupwindows_Photo);
            TextView btnCancel = (TextView) photoView.findViewById(R.id.item_popupwindows_cancel);

            defaultPopWindow = new DefaultPopWindow(getActivity(), photoView);
            // 设置按钮监听
            btnCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PermissionGen.with(ForHelpFragmentIN.this).addRequestCode(100)
                            .permissions(Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request();
                }
            });
            btnPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    defaultPopWindow.dismiss();
                    if (ContextCompat.
                            checkSelfPermission(getActivity(),
                                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.
                            checkSelfPermission(getActivity(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent;
                        intent = new Intent(getActivity(), ImageBucketChooseActivity.class);
                        intent.putExtra("CAN_ADD_IMAGE_SIZE", getAvailableSize());
                        startActivityForResult(intent, 1018);
                    } else {
                        ActivityCompat.requestPermissions(
                                getActivity(),
                                new String[]{
                                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                },
                                MY_PERMISSIONS_REQUEST_READ_AND_WRITE_EXTERNAL_STORAGE);
                    }
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    defaultPopWindow.dismiss();
                }
            });
        }
        // 设置好参数之后再show
        defaultPopWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in);
        defaultPopWindow.getContengView().startAnimation(animation);
    }

    /**
     * Runs when the PermissionGen request with code 100 is granted; the popup must already exist,
     * since showDialog built it before the request.
     */
    @PermissionSuccess(requestCode = 100)
    public void successCamera() {
        defaultPopWindow.dismiss();
        takePhoto();
    }

    @PermissionFail(requestCode = 100)
    public void failCamera() {
        Toast.makeText(getActivity(), "未开启照片相关权限", Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles a PermissionGen grant for code 300 the same way the gallery button does when storage
     * is already allowed: it dismisses the popup and opens the chooser for the remaining slots.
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

    /**
     * Results are passed to PermissionGen first so its annotated success and fail methods run.
     * Code 1 is then handled here by checking only the first grant result, the read-storage entry.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_AND_WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent;
                    intent = new Intent(getActivity(), ImageBucketChooseActivity.class);
                    intent.putExtra("CAN_ADD_IMAGE_SIZE", getAvailableSize());
                    startActivityForResult(intent, 1018);
                } else {
                    Toast.makeText(getActivity(), "未选择照片权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Creates the fragment without arguments, so subjectType keeps its default.
     */
    public static Fragment newInstance() {
        Fragment f = new ForHelpFragmentIN();

        return f;
    }

    /**
     * Allows at most three images: with 2 uploaded it returns 1, and with a count above 3 it is
     * clamped to 0 rather than going negative.
     */
    private int getAvailableSize() {
        int availSize = 3 - mDataList.size();
        if (availSize < 0)
            availSize = 0;
        return availSize;
    }

    /**
     * Stores the target file's path in path before launching the camera, because with EXTRA_OUTPUT
     * the camera writes to that file and the 0 result is read back from path, not from the
     * returned intent. The file name is the current time in milliseconds under myimage on external
     * storage, and the folder is created when the file does not exist yet.
     */
    public void takePhoto() {
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        File vFile = new File(Environment.getExternalStorageDirectory()
                + "/myimage/", String.valueOf(System.currentTimeMillis())
                + ".jpg");
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile(); // 新建文件存储路径
            vDirPath.mkdirs();
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }
        path = vFile.getPath();
        Uri cameraUri = Uri.fromFile(vFile);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(openCameraIntent, 0);
    }

    //定位
    public void getLocation() {
        // 定位回调监听器
        mLocationListener = new AMapLocationListener() {
            // On a successful fix, the country, province, city, district, road and coordinates are
            // copied into MyApplication, where initUI and the location tap read them. On an error
            // the strings are cleared and both coordinates set to 1.0, so the location text falls
            // back to "未获取". A null location is ignored.
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        amapLocation.getLocationType();//定位结果来源
                        amapLocation.getLatitude();//获取纬度
                        amapLocation.getLongitude();//获取经度
                        amapLocation.getAccuracy();//获取精度信息
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date(amapLocation.getTime());
                        df.format(date);//定位时间
                        amapLocation.getAddress();//地址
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
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        // Continuous high-accuracy updates with addresses, repeated every 60000 ms; mock locations
        // are disallowed and Wi-Fi scanning is forced.
        mLocationOption.setOnceLocation(false);
        if (mLocationOption.isOnceLocationLatest()) {
            mLocationOption.setOnceLocationLatest(true);
        }
        mLocationOption.setWifiActiveScan(true);  //设置强制刷新WIFI
        mLocationOption.setMockEnable(false);//不允许模拟位置
        mLocationOption.setInterval(60000);//定位间隔时间
        mLocationClient.setLocationOption(mLocationOption);//给定位客户端对象设置定位参数
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Builds the calendar popup once and marks today. str holds today's date as formatted when the
     * popup was first built, and that same value is compared on later openings. A clicked date
     * gives days = difference in ms / 86,400,000: today gives 0 and is accepted, yesterday gives
     * -1 and is ignored with the popup left open. An accepted date fills the date and weekday
     * texts, turns the label dark and reruns setDaysNum.
     */
    public void showCanderDialog(final View clickView) {
        if (canderPopWindow == null) {
            canderView = View.inflate(getActivity(), R.layout.dialog_cander_layout, null);
            CalendarView calendarView = (CalendarView) canderView.findViewById(R.id.calendar);
            canderPopWindow = new DefaultPopWindow(getActivity(), canderView);
            // 获取系统时间
            final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间

            final String str = format.format(curDate);
            List<Date> markDates = new ArrayList<Date>();
            markDates.add(new Date());
            calendarView.setMarkDates(markDates);
            calendarView.setOnCalendarViewListener(new CalendarView.OnCalendarViewListener() {
                @Override
                public void onCalendarItemClick(CalendarView view, Date date) {
                    String clickDate = format.format(date);
                    try {
                        Date d1 = format.parse(str);
                        Date d2 = format.parse(clickDate);
                        long diff = d2.getTime() - d1.getTime();
                        long days = diff / (1000 * 60 * 60 * 24);
                        if (days >= 0) {
                            timeString = clickDate;
                            getDataSelectText.setTextColor(getActivity().getResources().getColor(R.color.c_333));
                            dataSelectText.setText(timeString);
                            // dataSelectText has just been set to a formatted date, so this check
                            // lets setDaysNum run on every accepted pick.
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
        canderPopWindow.showAtLocation(clickView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in);
        canderPopWindow.getContengView().startAnimation(animation);
    }


    /**
     * One handler for all six bound clicks, dispatched by view id.
     */
    @OnClick({R.id.mmediate_payment_btn, R.id.left_country_city,
            R.id.right_country_city, R.id.data_select_layout,
            R.id.select_address_info_layout, R.id.thank_momeny_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mmediate_payment_btn: //立即支付
                // Checks run in order and stop at the first failure, which shows a toast and
                // leaves the gate open: both regions, a date, checkDays, a description, at least
                // one uploaded server path, an address when courier delivery is chosen, and a fee.
                // The fee "." is rejected before Float.parseFloat, which would throw on it; "9.9"
                // is rejected as below 10, and "10" passes.
                if (isCanclick) {
                    // Besides empty text, only the placeholder labels count as not chosen.
                    if (leftCountryCity.getText().toString().trim().isEmpty() || leftCountryCity.getText().toString().trim().equals("境外")
                            || leftCountryCity.getText().toString().trim().equals("境内")
                            || rightCountryCity.getText().toString().trim().equals("境外")
                            || rightCountryCity.getText().toString().trim().isEmpty() || rightCountryCity.getText().toString().trim().equals("境内")) {
                        ToastUtil.showBottomtoast("请选择地址");
                        isCanclick = true;
                    } else if (dataSelectText.getText().toString().trim().isEmpty()) {
                        ToastUtil.showBottomtoast("请选择日期");
                        isCanclick = true;
                    } else if (!checkDays) {
                        ToastUtil.showBottomtoast("请填写正确的日期");
                        isCanclick = true;
                    } else if (forHelpContent.getText().toString().trim().isEmpty()) {
                        ToastUtil.showBottomtoast("请填写描述");
                        isCanclick = true;
                    } else if (imagePathList == null || imagePathList.isEmpty()) {
                        if (mDataList.isEmpty()) {
                            ToastUtil.showBottomtoast("请上传图片");
                        } else {
                            ToastUtil.showBottomtoast("图片上传失败，请重新上传");
                        }
                        isCanclick = true;
                    } else if (courierToCollectRadioBtn.isChecked() && nameAndPhoneText.getText().toString().trim().isEmpty() && detailAddressInfo.getText().toString().trim().isEmpty()) {
                        ToastUtil.showBottomtoast("请填写收件地址");
                        isCanclick = true;
                    } else if (thankMomenyContent.getText().toString().trim().isEmpty()) {
                        ToastUtil.showBottomtoast("请填写感谢费");
                        isCanclick = true;
                    } else if (thankMomenyContent.getText().toString().trim().equals(".")
                            || Float.parseFloat(thankMomenyContent.getText().toString().trim()) < 10) {
                        ToastUtil.showBottomtoast("感谢费最少10元");
                        isCanclick = true;
                    } else {
                        // For courier delivery the contact is split from the name-and-phone text:
                        // for "A    B", link_man is "A", everything before the first space, and
                        // mobile is "B", everything after the last space. An empty text stops here
                        // with the gate still open.
                        if (receiving_way.equals("1")) {
                            if (TextUtils.isEmpty(nameAndPhoneText.getText().toString().trim())) {
                                ToastUtil.showBottomtoast("请选择收货地址");
                                break;
                            }
                            String nameAndPhone = nameAndPhoneText.getText().toString().trim();
                            link_man = nameAndPhone.substring(0, nameAndPhone.indexOf(" "));
//        获取从空格开始到字符串结束的所有字符
                            mobile = nameAndPhone.substring(nameAndPhone.lastIndexOf(" ") + 1, nameAndPhone.length()).trim();
                            detail_address = detailAddressInfo.getText().toString().trim();
                        }
                        // The gate closes before the request, so further taps do nothing until a
                        // callback or resume reopens it; a user who is not logged in is sent to
                        // login with the gate closed until resume.
                        isCanclick = false;
                        if (MyApplication.getInstance().mUser.isLogin()) {
                            defaultPay();
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                    }
                }
                break;
            case R.id.left_country_city: //左侧选择目的地
                // Maps the subject to the left side's mode: 1 for TO_THE_OUTSIDE, 0 for
                // BACK_TO_DOMESTIC, 2 for OTHER, with -1 for any other value so no case below
                // matches.
                int leftType = -1;
                switch (subjectType) {
                    case TO_THE_OUTSIDE:
                        leftType = 1;
                        break;
                    case BACK_TO_DOMESTIC:
                        leftType = 0;
                        break;
                    case OTHER:

                        leftType = 2;
                }
                // Modes 0 and 1 share the 2000 ms guard with the right side, so tapping right
                // within 2 s of left is ignored. Mode 0 opens region type 1 and marks the left
                // side guonei; mode 1 opens type 0 and marks it guowai.
                switch (leftType) {
                    case 0:
                        if ((System.currentTimeMillis() - lastClickTime) > clickTime) {
                            lastClickTime = System.currentTimeMillis();
                            isClickLeftCountry = true;
                            leftguonei = 1;
                            leftguowai = 0;
                            moveToRegionSelect(1, 1004);
                        }
                        break;
                    case 1:
                        if ((System.currentTimeMillis() - lastClickTime) > clickTime) {
                            lastClickTime = System.currentTimeMillis();
                            isClickLeftCountry = true;
                            leftguonei = 0;
                            leftguowai = 1;
                            moveToRegionSelect(0, 1004);
                        }
                        break;
                    // OTHER has no click guard. With the right side still empty, the address
                    // chooser opens with type 3. Otherwise the right side's flags choose the
                    // picker: guowai opens type 1, guonei opens type 0, and with both flags at 0
                    // nothing opens.
                    case 2:
                        isClickLeftCountry = true;
                        if (rightCountryCity.getText().toString().trim().isEmpty()) {
                            Intent leftIntent = new Intent(getActivity(), AddressSelectActivity.class);
                            leftIntent.putExtra("SELECT_ADDRESS_TYPE", 3);
                            startActivityForResult(leftIntent, 1004);
                            break;
                        } else if (rightguonei == 0 && rightguowai == 1) {
                            moveToRegionSelect(1, 1004);
                            break;
                        } else if (rightguonei == 1 && rightguowai == 0) {
                            moveToRegionSelect(0, 1004);
                            break;
                        }
                        break;
                }
                break;
            // Mirrors the left side with the modes swapped: BACK_TO_DOMESTIC's right side opens
            // type 0 and is marked guowai, TO_THE_OUTSIDE's opens type 1 and is marked guonei.
            case R.id.right_country_city: //右侧选择目的地
                int rightType = -1;
                switch (subjectType) {
                    case TO_THE_OUTSIDE:
                        rightType = 1;
                        break;
                    case BACK_TO_DOMESTIC:
                        rightType = 0;
                        break;
                    case OTHER:
                        rightType = 2;
                }
                switch (rightType) {
                    case 0:
                        if ((System.currentTimeMillis() - lastClickTime) > clickTime) {
                            lastClickTime = System.currentTimeMillis();
                            isClickLeftCountry = false;
                            rightguonei = 0;
                            rightguowai = 1;
                            moveToRegionSelect(0, 1004);
                        }
                        break;
                    case 1:
                        if ((System.currentTimeMillis() - lastClickTime) > clickTime) {
                            lastClickTime = System.currentTimeMillis();
                            isClickLeftCountry = false;
                            rightguonei = 1;
                            rightguowai = 0;
                            moveToRegionSelect(1, 1004);
                        }
                        break;
                    // As on the left, with the roles swapped: an empty left side opens the address
                    // chooser, otherwise the left side's flags decide the region type.
                    case 2:
                        isClickLeftCountry = false;
                        if (leftCountryCity.getText().toString().trim().isEmpty()) {
                            Intent leftIntent = new Intent(getActivity(), AddressSelectActivity.class);
                            leftIntent.putExtra("SELECT_ADDRESS_TYPE", 3);
                            startActivityForResult(leftIntent, 1004);
                            break;
                        } else if (leftguonei == 0 && leftguowai == 1) {
                            moveToRegionSelect(1, 1004);
                            break;
                        } else if (leftguonei == 1 && leftguowai == 0) {
                            moveToRegionSelect(0, 1004);
                            break;
                        }
                        break;
                }
                break;
            case R.id.data_select_layout: //日期选择
                showCanderDialog(view);
                break;

            // Opens the address list in selection mode 1 under request 1003, behind its own 2000
            // ms guard.
            case R.id.select_address_info_layout: //选择地址信息
                if ((System.currentTimeMillis() - addlastClickTime) > clickTime) {
                    addlastClickTime = System.currentTimeMillis();
                    Intent intent = new Intent(getActivity(), MyAddressActivity.class);
                    intent.putExtra("ADDRESS_LIST_FROM_TYPE", 1);
                    startActivityForResult(intent, 1003);
                }
                break;
            // Only shows the fee explanation from resources; it changes no state.
            case R.id.thank_momeny_img:
                DialogHelper.showCertainBtnDialog(getActivity(),
                        "感谢费",
                        getActivity().getResources().getString(R.string.for_help_thank_fee_tips),
                        "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, false);
                break;


        }
    }

    /**
     * Dispatches on the request code. Only the camera result checks resultCode; the other cases
     * act whenever data is non-null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // Requires fewer than three images, an OK result and a non-empty path. The grid is
                // disabled until postUserInfo responds, and the file built by
                // ImageUtil.saveBitmapFile from the photo is what gets uploaded.
                if (mDataList.size() < 3 && resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(path)) {
                    imageGridView.setEnabled(false);
                    ImageItem item = new ImageItem();
                    item.sourcePath = path;
                    postUserInfo(path, ImageUtil.saveBitmapFile(path), item, 0);
                }
                break;
            case 1003://收货地址选择
                // Fills the address area from the returned AddressInfo; the name and phone are
                // joined by three spaces here, which still split correctly at the first and last
                // space.
                if (data != null) {
                    AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("ADDRESS_INFO_RESULT");
                    detailInfoLayout.setVisibility(View.VISIBLE);
                    defaultAddressTip.setVisibility(View.GONE);
                    nameAndPhoneText.setText(addressInfo.getLinkman() + "   " + addressInfo.getMobile());
                    detailAddressInfo.setText(addressInfo.getDetail_address());
                    addressId = addressInfo.getId();
                }
                break;

            // The region picker can return a single country-info entry, a country-and-city pair,
            // or both, and each present shape is applied in that order to the side recorded in
            // isClickLeftCountry. Both branches on subjectType apply these same steps. Only a
            // NullPointerException is caught.
            case 1004: //选择出发地是境内还是境外
                if (data != null) {
                    try {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            if (subjectType == BACK_TO_DOMESTIC) {
                                // Single-entry shape: pid is parsed as the country id and id
                                // becomes the city id. An overseas pick shows the name alone and
                                // sets the side's guonei flag to 1; otherwise the name is prefixed
                                // with chinaString and guowai is set to 1.
                                if (bundle.containsKey("SELECT_ADDRESS_COUNTRY_INFO")) {
                                    SelectAddressInfo.Info selectAddressInfo = (SelectAddressInfo.Info) data.getSerializableExtra("SELECT_ADDRESS_COUNTRY_INFO");
                                    isGuoNei = bundle.getBoolean("SELECT_ADDRESS_IS_GUONEI");
                                    isGuoWai = bundle.getBoolean("SELECT_ADDRESS_IS_GUOWAI");
                                    if (isClickLeftCountry) {
                                        if (isGuoWai) {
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
                                            leftCountryCity.setText(chinaString + selectAddressInfo.getCn());
                                        }
                                        // Switching to the darker c_333 color marks that this side
                                        // now holds a real pick rather than its starting label.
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
                                            rightCountryCity.setText(chinaString + selectAddressInfo.getCn());
                                        }
                                        rightCountryCity.setTextColor(getActivity().getResources().getColor(R.color.c_333));

                                    }
                                }
                                // Paired shape: the country entry comes with an optional city
                                // entry; a missing city becomes id -1 with an empty name. An
                                // overseas pick takes the country id from the country entry and
                                // shows "country city", which ends in a space when the city is
                                // missing. Otherwise the country id is parsed from the city
                                // entry's pid.
                                if (bundle.containsKey("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO")) {
                                    SelectAddressInfo ss = new SelectAddressInfo();
                                    SelectAddressInfo.Info selectAddressInfo = ss.new Info();
                                    SelectAddressInfo.Info selectAddressInfo1 = (SelectAddressInfo.Info) data.getSerializableExtra("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO");
                                    if (bundle.containsKey("SELECT_ADDRESS_CITY_INFO")) {
                                        selectAddressInfo = (SelectAddressInfo.Info) data.getSerializableExtra("SELECT_ADDRESS_CITY_INFO");
                                    } else {
                                        selectAddressInfo.setId(-1);
                                        selectAddressInfo.setCn("");
                                    }
                                    isGuoNei = bundle.getBoolean("SELECT_ADDRESS_IS_GUONEI");
                                    isGuoWai = bundle.getBoolean("SELECT_ADDRESS_IS_GUOWAI");
                                    if (isClickLeftCountry) {
                                        if (isGuoWai) {
                                            leftguowai = 0;
                                            leftguonei = 1;
                                            from_country = selectAddressInfo1.getId();
                                            from_city = selectAddressInfo.getId();
                                            leftCountryCity.setText(selectAddressInfo1.getCn() + " " + selectAddressInfo.getCn());

                                        } else {
                                            leftguonei = 0;
                                            leftguowai = 1;
                                            from_country = Integer.parseInt(selectAddressInfo.getPid());
                                            from_city = selectAddressInfo.getId();
                                            leftCountryCity.setText(chinaString + selectAddressInfo.getCn());
                                        }
                                        leftCountryCity.setTextColor(getActivity().getResources().getColor(R.color.c_333));

                                    } else {
                                        if (isGuoWai) {
                                            rightguowai = 0;
                                            rightguonei = 1;
                                            to_country = selectAddressInfo1.getId();
                                            to_city = selectAddressInfo.getId();
                                            rightCountryCity.setText(selectAddressInfo1.getCn() + " " + selectAddressInfo.getCn());
                                        } else {
                                            rightguonei = 0;
                                            rightguowai = 1;
                                            to_country = Integer.parseInt(selectAddressInfo.getPid());
                                            to_city = selectAddressInfo.getId();
                                            rightCountryCity.setText(chinaString + selectAddressInfo.getCn());
                                        }
                                        rightCountryCity.setTextColor(getActivity().getResources().getColor(R.color.c_333));

                                    }
                                }

                            } else {
                                // Same steps as the single-entry case above, applied for the other
                                // subjects.
                                if (bundle.containsKey("SELECT_ADDRESS_COUNTRY_INFO")) {
                                    SelectAddressInfo.Info selectAddressInfo = (SelectAddressInfo.Info) data.getSerializableExtra("SELECT_ADDRESS_COUNTRY_INFO");
                                    isGuoNei = bundle.getBoolean("SELECT_ADDRESS_IS_GUONEI");
                                    isGuoWai = bundle.getBoolean("SELECT_ADDRESS_IS_GUOWAI");
                                    if (isClickLeftCountry) {
                                        if (isGuoWai) {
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
                                            leftCountryCity.setText(chinaString + selectAddressInfo.getCn());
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
                                            rightCountryCity.setText(chinaString + selectAddressInfo.getCn());
                                        }
                                        rightCountryCity.setTextColor(getActivity().getResources().getColor(R.color.c_333));

                                    }
                                }
                                // Same steps as the paired case above, applied for the other
                                // subjects.
                                if (bundle.containsKey("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO")) {
                                    SelectAddressInfo ss = new SelectAddressInfo();
                                    SelectAddressInfo.Info selectAddressInfo = ss.new Info();
                                    SelectAddressInfo.Info selectAddressInfo1 = (SelectAddressInfo.Info) data.getSerializableExtra("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO");
                                    if (bundle.containsKey("SELECT_ADDRESS_CITY_INFO")) {
                                        selectAddressInfo = (SelectAddressInfo.Info) data.getSerializableExtra("SELECT_ADDRESS_CITY_INFO");
                                    } else {
                                        selectAddressInfo.setId(-1);
                                        selectAddressInfo.setCn("");
                                    }
                                    isGuoNei = bundle.getBoolean("SELECT_ADDRESS_IS_GUONEI");
                                    isGuoWai = bundle.getBoolean("SELECT_ADDRESS_IS_GUOWAI");
                                    if (isClickLeftCountry) {
                                        if (isGuoWai) {
                                            leftguowai = 0;
                                            leftguonei = 1;
                                            from_country = selectAddressInfo1.getId();
                                            from_city = selectAddressInfo.getId();
                                            leftCountryCity.setText(selectAddressInfo1.getCn() + " " + selectAddressInfo.getCn());
                                        } else {
                                            leftguonei = 0;
                                            leftguowai = 1;
                                            from_country = Integer.parseInt(selectAddressInfo.getPid());
                                            from_city = selectAddressInfo.getId();
                                            leftCountryCity.setText(chinaString + selectAddressInfo.getCn());
                                        }
                                        leftCountryCity.setTextColor(getActivity().getResources().getColor(R.color.c_333));

                                    } else {
                                        if (isGuoWai) {
                                            rightguowai = 0;
                                            rightguonei = 1;
                                            to_country = selectAddressInfo1.getId();
                                            to_city = selectAddressInfo.getId();
                                            rightCountryCity.setText(selectAddressInfo1.getCn() + " " + selectAddressInfo.getCn());
                                        } else {
                                            rightguonei = 0;
                                            rightguowai = 1;
                                            to_country = Integer.parseInt(selectAddressInfo.getPid());
                                            to_city = selectAddressInfo.getId();
                                            rightCountryCity.setText(chinaString + selectAddressInfo.getCn());
                                        }
                                        rightCountryCity.setTextColor(getActivity().getResources().getColor(R.color.c_333));
                                    }
                                }
                            }
                        }
                    } catch (NullPointerException e) {
                        // A missing expected entry in the returned data is logged here, and the
                        // fields are left as the steps before it set them.
                        e.printStackTrace();
                    }
                }
                break;
            // Uploads each returned item with type 1, so no rotation is applied. There is no count
            // check here; the chooser was given the free slot count through CAN_ADD_IMAGE_SIZE.
            // The grid stays disabled until an upload responds.
            case 1018:
                if (data != null) {
                    incomingDataList = (List<ImageItem>) data.getSerializableExtra("IMAGE_LIST");
                    if (incomingDataList != null) {
                        imageGridView.setEnabled(false);
                        for (int i = 0; i < incomingDataList.size(); i++) {
                            File file = ImageUtil.saveBitmapFile(incomingDataList.get(i).sourcePath);
                            postUserInfo(incomingDataList.get(i).sourcePath, file, incomingDataList.get(i), 1);
                        }
                    }
                }
                break;
        }

    }

    /**
     * Opens the region picker with a type (0 or 1 above) under the given request code; every call
     * here uses 1004.
     */
    private void moveToRegionSelect(int type, int requestCode) {
        Intent intent = new Intent(getActivity(), RegionSelectActivity.class);
        intent.putExtra("SELECT_ADDRESS_TYPE", type);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Refreshes the grid from the shared lists; resume calls it so images added while the screen
     * was away are shown.
     */
    private void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * The Handler binds to the Looper of the thread that creates the fragment, so the Alipay
     * result posted from the worker thread is handled there. For SDK_PAY_FLAG the result string is
     * parsed by PayResult: "9000" means success and "8000" still confirming, and anything else
     * counts as failed or cancelled. All three open the order detail with detailId and finish the
     * activity.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    LogUtil.e("resultStatus", resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showCentertoast("支付成功");
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("FOR_HELP_DETAIL_ID", detailId);
                        startActivity(intent);
                        getActivity().finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.showCentertoast("支付结果确认中");
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("FOR_HELP_DETAIL_ID", detailId);
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        ToastUtil.showCentertoast("支付失败或取消支付");
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("FOR_HELP_DETAIL_ID", detailId);
                        startActivity(intent);
                        getActivity().finish();

                    }
                    break;
                }
                // The check and error codes only show msg.obj as a toast.
                case SDK_CHECK_FLAG: {
                    ToastUtil.showCentertoast("检查结果为：" + msg.obj);
                    break;
                }
                case PAY_MSG_ERROR: {
                    ToastUtil.showCentertoast("" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Reopens the gate each time the fragment resumes, which also releases it after a trip to
     * login, and refreshes the image grid.
     */
    @Override
    public void resume() {
        isCanclick = true;
        notifyDataChanged();
    }

    @Override
    public void pause() {

    }

    /**
     * Clears the static image lists so the next instance starts empty, releases the location
     * client, and unregisters from EventBus to match the registration in doBusiness.
     */
    @Override
    public void destroy() {
        mDataList.clear();
        mSourceList.clear();
        imagePathList.clear();

        incomingDataList.clear();
        detailImagePathList.clear();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

}
