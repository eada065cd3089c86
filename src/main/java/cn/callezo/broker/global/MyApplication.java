/*
 * Singleton holder of process-wide state. onCreate sets the instance, and getInstance returns null
 * before that has happened. Screens read and write its public fields directly: the persisted User,
 * screen metrics, location, verification, push and address-picker data. It also keeps the list of
 * live activities that BaseActivity adds to and removes from, so that screens can be closed by
 * exact class or all at once.
 */
package cn.callezo.broker.global;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;

import cn.callezo.broker.model.AddressCountryInfo;
import cn.callezo.broker.model.SelectAddressInfo;
import cn.callezo.broker.support.utils.PerferenceUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    private static MyApplication instance;

    public User mUser;
    private PerferenceUtil perferenceUtil;
    /**
     * Activities are kept in the order they were created, and List.remove removes the first entry
     * equal to the activity.
     */
    private final List<Activity> activities = new ArrayList<>();

    /** 定位结果 */
    public String country = "", province = "", city = "", district = "", road = "";
    public double latitude, longitude;

    /**
     * Screen density scale; multiplying a dp size by it gives pixels, so a density of 2.0 turns 16
     * into 32.
     */
    public float dp;
    public int widthPixels;

    /** 实名认证 */
    public String idCardStatus = "", passPortStatus = "", realName = "";
    public String idCardNum, idCardImagePath, idCardHandImagePath;
    public String passportNum, passPortImagePath, passPortHandImagePath;

    /** 推送 */
    public boolean isStart, fromPush, fromRYPush;
    public String pushcode = "", pushurl = "", pushid = "";

    public int shoppingCarCount;

    /** 国家/州/城市，下标一一对应 */
    public List<AddressCountryInfo.Info> countryCityInfos = new ArrayList<>();
    /**
     * stateCityInfos.get(i) holds the states of country i, and cityInfos.get(i).get(j) holds the
     * cities of state j in that country; the three lists must be filled together so that these
     * indices stay aligned.
     */
    public List<List<AddressCountryInfo.Info>> stateCityInfos = new ArrayList<>();
    public List<List<List<AddressCountryInfo.Info>>> cityInfos = new ArrayList<>();

    public List<SelectAddressInfo.Hotcity> hotcity_internal = new ArrayList<>();
    public List<SelectAddressInfo.Hotcity> hotcity_oversea = new ArrayList<>();
    public List<SelectAddressInfo.Bringback> bringbackCountry = new ArrayList<>();
    public List<SelectAddressInfo.City> bringbackCity = new ArrayList<>();
    public List<SelectAddressInfo.Bringto> bringToCountry = new ArrayList<>();
    public List<SelectAddressInfo.City> bringToCitys = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Returns the same instance as getInstance.
     */
    public static MyApplication getApplication() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is assigned first, so any code reached from the calls below that uses
        // getInstance already gets a value.
        instance = this;
        perferenceUtil = new PerferenceUtil(this);
        // User reads and writes through this preference helper, so the login state survives a
        // restart.
        mUser = new User(perferenceUtil);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        dp = metrics.density;
        widthPixels = metrics.widthPixels;
        // ImageLoader must be initialised before any image is loaded with it; this uses the
        // default configuration.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        initPush();
    }

    private void initPush() {
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // The token is stored under the key device_token. onFailure does nothing, so after
                // a failed registration any token saved earlier is kept.
                perferenceUtil.putNokeyString("device_token", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
        // 点击通知：记下跳转信息，由 MainActivity 打开对应页面
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                fromPush = true;
                pushcode = String.valueOf(msg.extra.get("code"));
                pushurl = String.valueOf(msg.extra.get("url"));
                pushid = String.valueOf(msg.extra.get("id"));
                // The launch intent brings the app forward. FLAG_ACTIVITY_NEW_TASK is required
                // because the context here may not be an Activity.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    public PerferenceUtil getPerferenceUtil() {
        return perferenceUtil;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishByActivity(Class<?> cls) {
        // The loop runs over a copy, so changes to the list while it runs cannot break the
        // iteration. The match is on the exact class, so instances of subclasses are not finished.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    public void removeAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // The list is cleared straight away; the onDestroy calls that come later then find nothing
        // to remove.
        activities.clear();
    }
}
