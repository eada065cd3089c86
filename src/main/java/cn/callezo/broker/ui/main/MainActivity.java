/*
 * Runs the app's main screen. A bottom RadioGroup switches among five fragments shown one at a
 * time in a single container, and the add button leads to issuing, phone binding or login
 * depending on the user's state. doBusiness runs the start-up sequence: it sends first-run users
 * to the guide, enables push and sends the device token to the server, and asks for location
 * permission, whose success starts per-minute location updates written into MyApplication. It then
 * routes a push launch, hooks chat unread counts, checks for a newer version and loads the
 * country/state/city tree into MyApplication. EventBus events switch tabs, and destroy releases
 * the EventBus registration, chat connection and location client.
 */
package cn.callezo.broker.ui.main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.global.BaseFragment;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.model.AddressCountryInfo;
import cn.callezo.broker.model.FirstEvent;
import cn.callezo.broker.model.MainEvent;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.helper.DialogHelper;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.SystemUtil;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.ui.comment.list.CommentListActivity;
import cn.callezo.broker.ui.flyline.FlyLineFragment;
import cn.callezo.broker.ui.forhelp.MainForHelpFragment;
import cn.callezo.broker.ui.guide.GuidActivity;
import cn.callezo.broker.ui.forhelp.my_issue_list.MyIssueForHelpActivity;
import cn.callezo.broker.ui.im.MyReceiveUnreadCountChangedListener;
import cn.callezo.broker.ui.im.NetUtils;
import cn.callezo.broker.ui.issue.IssueActivity;
import cn.callezo.broker.ui.login.LoginActivity;
import cn.callezo.broker.ui.mine.MineFragment;
import cn.callezo.broker.ui.mine.info.BindPhoneActivity;
import cn.callezo.broker.ui.setting.H5WebActivity;
import cn.callezo.broker.ui.tohelp.MainToHelpFragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    @Bind(R.id.add_for_help)
    ImageView addHelp;

    @Bind(R.id.content_main)
    FrameLayout contentMain;

    @Bind(R.id.tab_fly_line)
    RadioButton tabFlyLine;

    @Bind(R.id.tab_for_help)
    RadioButton tabForHelp;

    @Bind(R.id.tab_stroke)
    RadioButton tabStroke;

    @Bind(R.id.tab_to_help)
    RadioButton tabToHelp;

    @Bind(R.id.tab_mine)
    RadioButton tabMine;

    @Bind(R.id.bootm_lay)
    RadioGroup bootmLay;

    /**
     * These three are created together in getLocation and stay null until location permission is
     * granted, which is why destroy checks mLocationClient for null.
     */
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = null;

    /**
     * Holds the asset tree parsed by initJsonData for initDatas to read; initDatas sets it back to
     * null when done.
     */
    private JSONObject mJsonObj;
    /**
     * Three parallel lists built by the country-city loaders: for country index i,
     * stateCityInfos.get(i) holds its states and cityInfos.get(i).get(s) holds the cities of state
     * s, so all three keep the same country order. They belong to this activity and start empty
     * for each new MainActivity.
     */
    List<AddressCountryInfo.Info> countryCityInfos = new ArrayList<AddressCountryInfo.Info>();
    List<List<AddressCountryInfo.Info>> stateCityInfos = new ArrayList<List<AddressCountryInfo.Info>>();
    List<List<List<AddressCountryInfo.Info>>> cityInfos = new ArrayList<List<List<AddressCountryInfo.Info>>>();

    @Override
    protected boolean isLogin() {
        return false;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    private PushAgent mPushAgent;

    /**
     * Enables the push agent and, only when the agent reports success, posts toBindDevice through
     * a new Handler, so the token is sent after enabling completes. The failure callback is empty,
     * so no binding is attempted when enabling fails.
     */
    private void initPush() {
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setPushCheck(true);
        mPushAgent.setNotificationPlaySound(1);
        mPushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        toBindDevice();
                    }
                });
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });

    }

    //向服务器绑定推送设备号
    private void toBindDevice() {
        // The token is read from preferences under device_token with an empty default, so nothing
        // is sent until some other code has stored a token.
        String device_token = MyApplication.getInstance().getPerferenceUtil().getNokeyString("device_token", "");
        if (!device_token.equals("")) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("device_token", device_token);
            LogUtil.e("response", "设备号 : " + device_token);
            paramsMap.put("device_os", "1");
            // Posts the token with the shared header map; the response is only logged and errors
            // are ignored, so a failed bind is not retried here.
            OkHttpUtils.post().headers(ParmsUtil.getHeadMap())
                    .params(paramsMap).url("https://api.example/BrokerApi/PushMessage/bind_device")
                    .build().execute(new JSONOBjectCallback(this) {
                @Override
                public void onError(Call call, Exception e) {

                }

                @Override
                public void onResponse(JSONObject response) {
                    LogUtil.e("response", "绑定结果 : " + response.toString());
                    if (response.optInt("code") == 0) {

                    }
                }
            });
        }

    }


    @Override
    public void doBusiness() {
        // 首次运行先看引导页，引导页最后一页再打开主页
        if (MyApplication.getInstance().mUser.isFirstRun()) {
            startActivity(new Intent(this, GuidActivity.class));
            // finish plus return skip everything below, so on a first run this instance sets up no
            // push, EventBus registration or tabs.
            finish();
            return;
        }
        // Sets the application-wide isStart flag only once start-up gets past the first-run check.
        MyApplication.getInstance().isStart = true;
        initPush();
        // Registration has to happen before any MainEvent or FirstEvent meant for this activity is
        // posted; destroy unregisters it.
        EventBus.getDefault().register(this);
        // Checks login first, then the stored phone number: a signed-in user with a phone goes to
        // IssueActivity, a signed-in user without one goes to BindPhoneActivity, and a guest goes
        // to LoginActivity.
        addHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().mUser.isLogin()) {
                    if (!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {
                        startActivity(new Intent(getApplicationContext(), IssueActivity.class));
                    } else {
                        startActivity(new Intent(getApplicationContext(), BindPhoneActivity.class));
                    }
                } else {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                }
            }
        });
        // INVISIBLE hides the stroke tab but keeps its place in the row, so the other tabs keep
        // their spacing.
        tabStroke.setVisibility(View.INVISIBLE);
        // The list order must match the step numbers used in the switch below: 0 fly line, 1
        // for-help, 2 stroke, 3 to-help, 4 mine. Slots 2 and 4 each hold a separate MineFragment
        // instance.
        fragmentList = new ArrayList<>();
        fragmentList.add(new FlyLineFragment());
        fragmentList.add(new MainForHelpFragment());
        fragmentList.add(new MineFragment());
        fragmentList.add(new MainToHelpFragment());
        fragmentList.add(new MineFragment());
        // Maps each checked radio id to its fragment index; an id not in the switch changes
        // nothing.
        bootmLay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tab_fly_line:
                        setTabSelection(0);
                        break;
                    case R.id.tab_for_help:
                        setTabSelection(1);
                        break;
                    case R.id.tab_stroke:
                        setTabSelection(2);
                        break;
                    case R.id.tab_to_help:
                        setTabSelection(3);
                        break;
                    case R.id.tab_mine:
                        setTabSelection(4);
                        break;
                    default:
                        break;
                }
            }
        });
        // Called directly so that the fly-line fragment is added to the container even if no
        // checked-change event fires.
        setTabSelection(0);
        // Request code 200 ties this request to successLocation and failLocation below.
        // PermissionGen picks the method annotated with that code once onRequestPermissionsResult
        // forwards the outcome.
        PermissionGen.with(this)
                .addRequestCode(200)
                .permissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.CHANGE_WIFI_STATE
                ).request();
        // A launch from a push is routed by pushcode. B001 opens MyIssueForHelpActivity, url opens
        // pushurl in H5WebActivity, and flying opens comments for pushid. Any other code stays on
        // this screen. The push routes this launch only.
        if (MyApplication.getInstance().fromPush) {
            MyApplication.getInstance().fromPush = false;
            // pushcode is compared by calling equals on the stored value, so it must be non-null
            // whenever fromPush is true.
            if (MyApplication.getInstance().pushcode.equals("B001")) {
                Intent intent = new Intent(this, MyIssueForHelpActivity.class);
                startActivity(intent);
            } else if (MyApplication.getInstance().pushcode.equals("url")) {
                Intent intent = new Intent(this, H5WebActivity.class);
                intent.putExtra("move_to_h5", MyApplication.getInstance().pushurl);
                startActivity(intent);
            } else if (MyApplication.getInstance().pushcode.equals("flying")) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(this, CommentListActivity.class);
                bundle.putString("FLY_LINE_DETAIL_ID", MyApplication.getInstance().pushid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
        //检查融云是否登录
        if (MyApplication.getInstance().mUser.isLogin()) {
            NetUtils.getToken(this);
        }

        // Only conversations of these types count toward the unread total that the listener
        // receives.
        Conversation.ConversationType[] conversationTypes = {
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.SYSTEM,
                Conversation.ConversationType.PUBLIC_SERVICE,
                Conversation.ConversationType.APP_PUBLIC_SERVICE
        };
        // The listener is installed only when RongIM has an instance; otherwise unread counts are
        // not tracked on this screen.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new
                    MyReceiveUnreadCountChangedListener(), conversationTypes);
        }

        // For a launch from a RongIM push, this fetches the token and opens the conversation list
        // on top of this screen, for this launch only.
        if (MyApplication.getInstance().fromRYPush) {
            MyApplication.getInstance().fromRYPush = false;
            NetUtils.getToken(this);
            // With this set, messages sent from here carry the sender's user info.
            RongIM.getInstance().setMessageAttachedUserInfo(true);
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().startConversationList(this);
            }
        }
        // Both requests are asynchronous, so their callbacks may arrive in either order and after
        // doBusiness has returned.
        checkUpdate();
        getCountryCity();
    }

    /**
     * PermissionGen calls this when the request-200 permissions are granted, and only then is
     * location started.
     */
    @PermissionSuccess(requestCode = 200)
    public void successLocation() {
        getLocation();

    }

    /**
     * On denial only a toast appears; the MyApplication location fields keep whatever values they
     * already had.
     */
    @PermissionFail(requestCode = 200)
    public void failLocation() {
        ToastUtil.showBottomtoast("未开启定位权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result to PermissionGen, which is what calls successLocation or
        // failLocation; without this forwarding neither of them runs.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /**
     * Indexed by tab step. The list created here is replaced in doBusiness before any tab is
     * selected.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * Records the step last passed to setTabSelection.
     */
    private int currentIndex = 0;

    /**
     * 在碎片中添加一个fragment
     *
     * @param fragment
     * @param tag
     */
    private void addFragment(Fragment fragment, String tag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(fragment, tag);
        transaction.commit();
    }

    /**
     * Builds one transaction that hides every visible added fragment, then either shows the chosen
     * one if it is already added or adds it into content_main the first time. Re-showing step 1 or
     * 3 also calls onRefresh so that tab reloads. Example: the first tap on tab 3 only adds
     * MainToHelpFragment; a later tap hides the others, shows it and calls its doConnect.
     */
    private void setTabSelection(int step) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hintAllFragment(fragmentTransaction);
        if (fragmentList.get(step).isAdded()) {
            currentIndex = step;
            fragmentTransaction.show(fragmentList.get(step));
            if (step == 1 || step == 3)
                onRefresh(step);
        } else {
            currentIndex = step;
            fragmentTransaction.add(R.id.content_main, fragmentList.get(step));
        }

        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, at the cost of losing this change if that state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Calls doConnect only on a fragment that is attached, so passing the step of a tab not yet
     * added does nothing. A step outside 0 to 4 throws IndexOutOfBoundsException from the list.
     */
    public void onRefresh(int step) {
        if (fragmentList.get(step).isAdded()) {
            fragmentList.get(step).doConnect();
        }
    }

    /**
     * 隐藏所有fragment
     *
     * @param fragmentTransaction
     */
    private void hintAllFragment(FragmentTransaction fragmentTransaction) {
        // Only fragments that are added and currently visible are hidden, so the transaction
        // carries at most the one hide it needs.
        for (int j = 0; j < fragmentList.size(); j++) {
            if (fragmentList.get(j).isAdded()) {
                if (!fragmentList.get(j).isHidden())
                    fragmentTransaction.hide(fragmentList.get(j));
            }
        }
    }


    /**
     * Left empty: the main screen itself does no loading here, and tab reloads go through
     * onRefresh.
     */
    @Override
    public void doConnect() {

    }

    @Override
    public void resume() {

    }

    @Subscribe
    public void onEventMainThread(MainEvent event) {
        if (event.getIndex() == 0) {
            tabToHelp.setChecked(true);
        } else if (event.getIndex() == 1) {
            tabFlyLine.setChecked(true);
            EventBus.getDefault().post(new MainEvent(2));
        }
    }

    @Override
    public void destroy() {
        // Releases what doBusiness and getLocation set up. The location client exists only if
        // permission was granted, hence the null check below.
        EventBus.getDefault().unregister(this);
        // 与融云服务器断开连接
        RongIM.getInstance().disconnect();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back needs two presses within waitTime to exit. The first press, or one more than 2000
        // ms after the last, shows a toast and records the time; a second press within 2000 ms
        // calls removeAll on the application and kills the process. Example: presses at t=0 and
        // t=1500 exit, while presses at t=0 and t=2500 only show the toast again. Returning true
        // consumes back, so the default finish never runs. Other keys return false.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            long currentTime = System.currentTimeMillis();

            if ((currentTime - touchTime) >= waitTime) {
                ToastUtil.showBottomtoast("再按一次，退出程序");
                touchTime = currentTime;
            } else {
                MyApplication.getInstance().removeAll();
                Process.killProcess(Process.myPid());
            }
            return true;
        }
        return false;
    }

    @Override
    public void pause() {

    }

    long waitTime = 2000;
    /**
     * Starts at 0, so the first back press always counts as the first one: currentTimeMillis is
     * far above 2000.
     */
    long touchTime = 0;
    /**
     * Created with the activity, on the main thread, so the messages sent by onEventBackground are
     * handled on the main thread. Only what 0 with arg1 2 acts: it checks the for-help tab, which
     * through the group listener selects step 1. Other values are ignored. Returning false lets
     * the Handler's own handleMessage also run.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    switch (msg.arg1) {
                        case 2:
                            tabForHelp.setChecked(true);
                            break;
                    }
                    break;

            }
            return false;
        }
    });

    @Subscribe
    public void onEventBackground(FirstEvent event) {
        Message message = handler.obtainMessage();
        message.arg1 = event.getIndex();
        message.what = 0;
        if (handler != null)
            handler.sendMessage(message);
    }

    /**
     * Builds a listener that copies each fix's country, province, city, district, road and
     * coordinates into MyApplication, then starts a repeating high-accuracy client with address
     * lookup. When the error code is not 0, the same fields are reset to empty strings and 1.0
     * coordinates, so readers see that placeholder rather than the previous fix.
     */
    public void getLocation() {
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    // An error code of 0 marks a successful fix; only then are the location's
                    // fields read into MyApplication.
                    if (amapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        amapLocation.getLocationType();
                        amapLocation.getLatitude();//获取纬度
                        amapLocation.getLongitude();//获取经度
                        amapLocation.getAccuracy();//获取精度信息
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date(amapLocation.getTime());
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
                        Log.e("111", "l1111" + amapLocation.toString());
                        MyApplication.getInstance().country = (amapLocation.getCountry());
                        MyApplication.getInstance().province = (amapLocation.getProvince());
                        MyApplication.getInstance().city = amapLocation.getCity();
                        MyApplication.getInstance().district = amapLocation.getDistrict();
                        MyApplication.getInstance().road = amapLocation.getRoad();
                        MyApplication.getInstance().latitude = (amapLocation.getLatitude());
                        MyApplication.getInstance().longitude = (amapLocation.getLongitude());
                    } else {
                        //定位失败的时候的处理
                        Log.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                        MyApplication.getInstance().country = ("");
                        MyApplication.getInstance().province = ("");
                        MyApplication.getInstance().city = ("");
                        MyApplication.getInstance().district = ("");
                        MyApplication.getInstance().road = "";
                        MyApplication.getInstance().latitude = (1.0);
                        MyApplication.getInstance().longitude = (1.0);
                    }
                }
            }
        };
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        // false keeps the client reporting at every interval instead of stopping after one fix.
        mLocationOption.setOnceLocation(false);
        if (mLocationOption.isOnceLocationLatest()) {
            mLocationOption.setOnceLocationLatest(true);
        }
        //设置是否开启wifi扫描，默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置，设置为true时允许模拟位置
        mLocationOption.setMockEnable(false);
        // 60000 ms gives one update per minute, and each update overwrites the MyApplication
        // fields.
        mLocationOption.setInterval(60000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

    }

    /**
     * Checks fine location first, then coarse. For the first missing permission, it shows a dialog
     * that opens this app's settings page when the system says no rationale is needed; otherwise
     * it requests both permissions with code 1000. shouldShowRequestPermissionRationale is also
     * false before the permission has ever been asked, so in that case the settings dialog appears
     * instead of the system prompt.
     */
    private void checkPermisson() {
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION);

        //判断是否能够直接请求权限
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage("您需要去设置，为本应用开启定位权限")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Uri packageURI = Uri.parse("package:" + getApplicationContext().getPackageName());
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                startActivityForResult(intent, 1000);
                            }
                        }).create();
                // With outside taps ignored but cancelling allowed, only the back key closes the
                // dialog without going to settings.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(true);
                alertDialog.show();
            } else {
                //没有权限,直接请求权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1000);
            }
        } else {
            int hasCoarseLocationPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION);

            //判断是否能够直接请求权限
            if (hasCoarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage("您需要去设置，为本应用开启定位权限")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Uri packageURI = Uri.parse("package:" + getApplicationContext().getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);
                                }
                            }).create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.setCancelable(true);
                    alertDialog.show();
                } else {
                    //没有权限,直接请求权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1000);
                }
            }
        }
    }

    /**
     * Fetches the latest version code. When it is greater than SystemUtil.getVersionCode(), it
     * shows a dialog: upgrade opens the market listing for this package, and declining finishes
     * this activity. The request is tagged with this activity, so it can be cancelled by that tag.
     */
    public void checkUpdate() {
        OkHttpUtils.get()
                .tag(this)
                .headers(ParmsUtil.getHeadMap())
                .url("https://api.example/BrokerApi/Public/version_andriod")
                .build()
                .execute(new JSONOBjectCallback(this) {

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showBottomtoast("网络不给力哦");
                        LogUtil.e("wewweweweww", "url : " + e.toString());
                    }

                    @Override
                    public void onResponse(final JSONObject response) {
                        LogUtil.e("eweweweweweresponse", "url : " + response.toString());
                        LogUtil.e("nme", "url : " + SystemUtil.getVersionName());
                        LogUtil.e("code", "url : " + SystemUtil.getVersionCode());
                        // Success is code "0" compared as a string; optString turns a numeric 0
                        // into "0", so that matches too. Any other code shows the server's msg as
                        // a toast.
                        if (response.optString("code").equals("0")) {
                            try {
                                String code = response.optJSONObject("data").optString("code");
                                // Example: server code "12" against installed version code 11
                                // shows the dialog, while "11" or lower does nothing. A missing
                                // data object or a non-numeric code throws into the catch below,
                                // so neither dialog nor toast appears.
                                if (Integer.parseInt(code) > SystemUtil.getVersionCode()) {
                                    DialogHelper.showCertainDialog(MainActivity.this, "有新的版本，是否升级？", "升级", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The market scheme needs an app that handles it;
                                            // startActivity throws ActivityNotFoundException when
                                            // none is installed.
                                            String marketUri = "market://details?id=" + getPackageName();
                                            Intent localIntent = new Intent(Intent.ACTION_VIEW);
                                            localIntent.setData(Uri.parse(marketUri));
                                            startActivity(localIntent);
                                        }
                                    }, "暂不升级", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Declining closes this main screen rather than just
                                            // the dialog.
                                            MainActivity.this.finish();
                                            dialog.dismiss();
                                        }
                                    }, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else
                            ToastUtil.showBottomtoast(response.optString("msg"));
                    }
                });
    }

    /**
     * Loads the country/state/city tree from the server, flattens it into the three parallel lists
     * and publishes them to MyApplication. A country without states gets one placeholder state
     * with an empty cn and one placeholder city, and a state without cities gets one placeholder
     * city. Example: country A with state S1 (cities C1, C2) and state S2 (no city list) yields
     * states [S1, S2] and cities [[C1, C2], [placeholder]].
     */
    public void getCountryCity() {
        OkHttpUtils.get()
                .tag(this)
                .headers(ParmsUtil.getHeadMap())
                .url("https://api.example/BrokerApi/CountryCity/country_city_tree")
                .build()
                .execute(new JSONOBjectCallback(this) {

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showBottomtoast("网络不给力哦");
                        LogUtil.e("wewweweweww", "url : " + e.toString());
                    }

                    @Override
                    public void onResponse(final JSONObject response) {
                        LogUtil.e("eweweweweweresponse", "url : " + response.toString());
                        if (response.optInt("code") == 0) {
                            try {
                                JSONObject jsonObject = response.optJSONObject("data");
                                String json = jsonObject.optString("Country");
                                // Gson returns null for an empty Country string, so size() then
                                // throws into the catch and MyApplication's lists stay untouched.
                                List<AddressCountryInfo> countryInfos = new Gson().fromJson(json, new TypeToken<List<AddressCountryInfo>>() {
                                }.getType());

                                final int countryLen = countryInfos.size();
                                for (int i = 0; i < countryLen; i++) {
                                    AddressCountryInfo country = countryInfos.get(i);
                                    List<AddressCountryInfo.Info> stateinfo = new ArrayList<AddressCountryInfo.Info>();
                                    List<List<AddressCountryInfo.Info>> cityinfo = new ArrayList<List<AddressCountryInfo.Info>>();
                                    if (country.getState() != null) {

                                        for (int s = 0; s < countryInfos.get(i).getState().size(); s++) {
                                            stateinfo.add(countryInfos.get(i).getState().get(s).getInfo());
                                            if (countryInfos.get(i).getState().get(s).getCity() != null) {
                                                List<AddressCountryInfo.Info> citys = new ArrayList<AddressCountryInfo.Info>();
                                                for (int c = 0; c < countryInfos.get(i).getState().get(s).getCity().size(); c++) {
                                                    citys.add(countryInfos.get(i).getState().get(s).getCity().get(c).getInfo());
                                                }
                                                cityinfo.add(citys);
                                            } else {
                                                List<AddressCountryInfo.Info> citys = new ArrayList<AddressCountryInfo.Info>();
                                                // 概要 : 内部类不能分开new，两个new之间相互依赖，若互不依赖听说可以
                                                AddressCountryInfo addressCountryInfo = new AddressCountryInfo();
                                                AddressCountryInfo.Info info = addressCountryInfo.new Info();
                                                info.setCn("");
                                                citys.add(info);
                                                cityinfo.add(citys);
                                            }
                                        }
                                    } else {
                                        // 概要 : 内部类不能分开new，两个new之间相互依赖，若互不依赖听说可以
                                        AddressCountryInfo addressCountryInfo = new AddressCountryInfo();
                                        AddressCountryInfo.Info stateInfo = addressCountryInfo.new Info();
                                        stateInfo.setCn("");
                                        stateinfo.add(stateInfo);
                                        List<AddressCountryInfo.Info> citys = new ArrayList<AddressCountryInfo.Info>();
                                        AddressCountryInfo addressCountryInfo1 = new AddressCountryInfo();
                                        AddressCountryInfo.Info info = addressCountryInfo1.new Info();
                                        info.setCn("");
                                        citys.add(info);
                                        cityinfo.add(citys);
                                    }

                                    // The three lists are appended at the same point for each
                                    // country, which keeps index i aligned across them.
                                    cityInfos.add(cityinfo);
                                    stateCityInfos.add(stateinfo);
                                    countryCityInfos.add(country.getInfo());
                                }
                                // A relaunch in the same process loads the tree again, so the
                                // application-wide lists are replaced rather than appended to.
                                MyApplication.getInstance().stateCityInfos.clear();
                                MyApplication.getInstance().cityInfos.clear();
                                MyApplication.getInstance().countryCityInfos.clear();
                                // addAll copies only the outer references, so the application
                                // lists share the inner lists built here.
                                MyApplication.getInstance().stateCityInfos.addAll(stateCityInfos);
                                MyApplication.getInstance().cityInfos.addAll(cityInfos);
                                MyApplication.getInstance().countryCityInfos.addAll(countryCityInfos);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else
                            ToastUtil.showBottomtoast(response.optString("msg"));
                    }
                });
    }

    /**
     * Reads the country_state_city_region.json asset in 1024-byte chunks, decoding each chunk as
     * UTF-8, and parses the result into mJsonObj. On an I/O or JSON failure mJsonObj keeps its
     * previous value.
     */
    private void initJsonData() {
        try {
            StringBuffer sb = new StringBuffer();
            InputStream is = getAssets().open("country_state_city_region.json");
            int len = -1;
            byte[] buf = new byte[1024];
            while ((len = is.read(buf)) != -1) {
                sb.append(new String(buf, 0, len, "utf-8"));
            }
            is.close();
            mJsonObj = new JSONObject(sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same three parallel lists as getCountryCity, but from mJsonObj instead of the
     * server, so initJsonData must run first. With mJsonObj null, the optString call throws into
     * the catch. Unlike getCountryCity, it appends to MyApplication's lists without clearing them
     * first.
     */
    private void initDatas() {
        try {
            String json = mJsonObj.optString("Country");
            List<AddressCountryInfo> countryInfos = new Gson().fromJson(json, new TypeToken<List<AddressCountryInfo>>() {
            }.getType());

            final int countryLen = countryInfos.size();
            for (int i = 0; i < countryLen; i++) {
                AddressCountryInfo country = countryInfos.get(i);
                List<AddressCountryInfo.Info> stateinfo = new ArrayList<AddressCountryInfo.Info>();
                List<List<AddressCountryInfo.Info>> cityinfo = new ArrayList<List<AddressCountryInfo.Info>>();
                if (country.getState() != null) {

                    for (int s = 0; s < countryInfos.get(i).getState().size(); s++) {
                        stateinfo.add(countryInfos.get(i).getState().get(s).getInfo());
                        if (countryInfos.get(i).getState().get(s).getCity() != null) {
                            List<AddressCountryInfo.Info> citys = new ArrayList<AddressCountryInfo.Info>();
                            for (int c = 0; c < countryInfos.get(i).getState().get(s).getCity().size(); c++) {
                                citys.add(countryInfos.get(i).getState().get(s).getCity().get(c).getInfo());
                            }
                            cityinfo.add(citys);
                        } else {
                            List<AddressCountryInfo.Info> citys = new ArrayList<AddressCountryInfo.Info>();
                            // 概要 : 内部类不能分开new，两个new之间相互依赖，若互不依赖听说可以
                            AddressCountryInfo addressCountryInfo = new AddressCountryInfo();
                            AddressCountryInfo.Info info = addressCountryInfo.new Info();
                            info.setCn("");
                            citys.add(info);
                            cityinfo.add(citys);
                        }
                    }
                } else {
                    // 概要 : 内部类不能分开new，两个new之间相互依赖，若互不依赖听说可以
                    AddressCountryInfo addressCountryInfo = new AddressCountryInfo();
                    AddressCountryInfo.Info stateInfo = addressCountryInfo.new Info();
                    stateInfo.setCn("");
                    stateinfo.add(stateInfo);
                    List<AddressCountryInfo.Info> citys = new ArrayList<AddressCountryInfo.Info>();
                    AddressCountryInfo addressCountryInfo1 = new AddressCountryInfo();
                    AddressCountryInfo.Info info = addressCountryInfo1.new Info();
                    info.setCn("");
                    citys.add(info);
                    cityinfo.add(citys);
                }

                cityInfos.add(cityinfo);
                stateCityInfos.add(stateinfo);
                countryCityInfos.add(country.getInfo());
            }
            MyApplication.getInstance().stateCityInfos.addAll(stateCityInfos);
            MyApplication.getInstance().cityInfos.addAll(cityInfos);
            MyApplication.getInstance().countryCityInfos.addAll(countryCityInfos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dropping the parsed tree lets it be garbage-collected, since the lists now hold
        // everything needed from it.
        mJsonObj = null;
    }
}
