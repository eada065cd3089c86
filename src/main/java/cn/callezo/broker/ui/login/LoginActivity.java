/*
 * Runs the login screen, which offers phone-and-password login and QQ, WeChat and Weibo sign-in
 * through the Umeng share API. doBusiness hides the icons of apps that are not installed and sets
 * up the underline colours and keyboard hiding; onClick handles every bound button. A password
 * login goes from onClick to toLog, and then to toBindDevice and goBack. A third-party login goes
 * from onClick to doOauthVerify, then to umAuthListener.onComplete and checkLogion, which logs in
 * with a returned token, calls toThirdLog, or opens ThirdLoginActivity. isCanclick, otherLogType
 * and platform are shared between the click handler, the auth callbacks and the server callbacks,
 * and each path that logs in here marks MyApplication's user as logged in and posts RegSuccess(1).
 */
package cn.callezo.broker.ui.login;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.model.RegSuccess;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.SystemUtil;
import cn.callezo.broker.support.utils.ToastUtil;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Also acts as the touch listener of the root layout, so that touching the screen outside the
 * fields closes the keyboard.
 */
public class LoginActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * doBusiness resizes this view to the full screen width and height.
     */
    @Bind(R.id.login_bg_cover)
    TextView loginBgCover;  //背景遮盖层
    @Bind(R.id.back_image)
    ImageView backImg;  //返回按钮

    @Bind(R.id.headimg)
    ImageView headimg;  //登陆图片

    @Bind(R.id.phone_text)
    TextView imgUser;  //用户图标
    @Bind(R.id.edittxt_username)
    EditText edittxtUsername;  //用户名
    @Bind(R.id.user_name_has_value_line)
    ImageView userNameLine;   //用户名与验证码之间的分隔线

    @Bind(R.id.check_num_layout)
    RelativeLayout checkNumLayout;  //验证码布局
    @Bind(R.id.send_codes)
    TextView sendCheckCode;  //发送验证码
    @Bind(R.id.edittxt_codes)
    EditText checkCodeText;

    @Bind(R.id.pwd_layout)
    LinearLayout pwdLayout;
    @Bind(R.id.pwd_text)
    TextView imgPwd;  //密码图标
    /**
     * A click opens RegistActivity with REGISTERED set to 1.
     */
    @Bind(R.id.forget_password)
    TextView forgetPwd;  //忘记密码

    @Bind(R.id.pwd_has_value_line)
    ImageView pwdLine;   //密码与登陆按钮之间的分隔线
    @Bind(R.id.edittxt_pwd)
    EditText edittxtPwd;

    /**
     * A click runs the phone and password checks, then calls toLog.
     */
    @Bind(R.id.login_btn)
    TextView loginTxt;
    /**
     * Its checked state decides whether edittxtPwd shows plain text or masked text.
     */
    @Bind(R.id.show_pwd_icon)
    CheckBox showPwdIcon;

    /**
     * Bound to register_new_user. A click opens RegistActivity with REGISTERED set to 0.
     */
    @Bind(R.id.register_new_user)
    TextView forgetpasswordTxt;

    @Bind(R.id.thrid_title_layout)
    LinearLayout thridtitlelayout;  //第三方登录标题栏
    @Bind(R.id.thrid_type_layout)
    LinearLayout thridtypelayout;  //第三方登录图标栏
    /**
     * Hidden in doBusiness when the share API reports that QQ is not installed.
     */
    @Bind(R.id.img_qq)
    ImageView imgqq;
    /**
     * Hidden in doBusiness when SystemUtil reports that WeChat is not available.
     */
    @Bind(R.id.img_weixin)
    ImageView imgweixin;
    /**
     * Has no install check, so it stays visible.
     */
    @Bind(R.id.img_weibo)
    ImageView imgweibo;

    /**
     * Obtained in doBusiness. It starts authorization and the later profile request, and
     * onActivityResult passes results on to it.
     */
    private UMShareAPI mShareAPI = null;
    /**
     * Set by the last third-party icon tap, before doOauthVerify. checkLogion reads this field,
     * not its type argument, to choose between the QQ and WeChat parameters.
     */
    SHARE_MEDIA platform = null;
    private InputMethodManager inputMethodManager;

    /**
     * onComplete reads this. 0 sends a new authorization to checkLogion. checkLogion sets it to 1
     * just before getPlatformInfo, so the second onComplete, which that call triggers on the same
     * listener, takes the other branch and sets it back to 0.
     */
    private int otherLogType = 0;  //其他登陆方式，默认是注册   0：注册        1:登陆

    @Override
    protected boolean isLogin() {
        return false;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void doBusiness() {
        // Stored for onTouch, which runs on every touch of the root layout.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mShareAPI = UMShareAPI.get(LoginActivity.this);
        // Hides the icons of apps that are not installed, so authorization cannot be started for
        // them.
        if (!mShareAPI.isInstall(LoginActivity.this, SHARE_MEDIA.QQ)) {
            imgqq.setVisibility(View.GONE);
        }
        if (!SystemUtil.isWeixinAvilible(LoginActivity.this)) {
            imgweixin.setVisibility(View.GONE);
        }

        // all_layout is found directly instead of being bound. Because onTouch returns false, the
        // layout's normal touch handling still runs.
        findViewById(R.id.all_layout).setOnTouchListener(this);
        edittxtUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The underline turns to c_ff6677 while the field has focus and back to c_898989
                // when it loses focus. The password line below follows the same rule.
                if (hasFocus) {
                    userNameLine.setImageResource(R.color.c_ff6677);
                } else {
                    userNameLine.setImageResource(R.color.c_898989);
                }
            }
        });
        edittxtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    pwdLine.setImageResource(R.color.c_ff6677);
                } else {
                    pwdLine.setImageResource(R.color.c_898989);
                }
            }
        });
        // Sizes the cover to the screen size in pixels as reported by SystemUtil, so it spans the
        // whole screen.
        int width = SystemUtil.getScreenWidth();
        int heigth = SystemUtil.getScreenHeight();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, heigth);
        loginBgCover.setLayoutParams(params);
    }

    @Override
    public void doConnect() {
    }

    @Override
    public void resume() {
        // Re-enables the third-party icons each time the screen returns. If an authorization ended
        // without calling any umAuthListener method, this keeps the icons from staying blocked.
        isCanclick = true;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void pause() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the keyboard for both fields, since either one may hold it. Hiding it for a field
        // that does not own the keyboard has no effect.
        inputMethodManager.hideSoftInputFromWindow(edittxtUsername.getWindowToken(), 2);
        inputMethodManager.hideSoftInputFromWindow(edittxtPwd.getWindowToken(), 2);
        return false;
    }

    /**
     * Posts mobile and password to the login endpoint with the shared headers, tagged with this
     * activity. On code 0 it sets the first-commit flag, shows msg, marks the user as logged in,
     * stores data as the access token, posts RegSuccess(1), binds the push device and leaves the
     * screen. Any other code shows the server's msg, and a network failure shows a fixed message.
     */
    private void toLog(Map<String, String> params) {
        OkHttpUtils.post()
                .tag(this)
                .headers(ParmsUtil.getHeadMap())
                .params(params)
                .url("https://www.broker.example/BrokerApi/User/dologin")
                .build()
                .execute(new JSONOBjectCallback(this) {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showBottomtoast("网络不给力哦");
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.e("response", "url : " + response.optString("msg"));
                        Log.e("========", response.optInt("code") + "");
                        // optInt returns 0 when code is missing or not a number, so such a reply
                        // also takes this branch.
                        if (response.optInt("code") == 0) {
                            // If any step below throws, the exception is caught and dropped, and
                            // the steps after it do not run.
                            try {
                                MyApplication.getInstance().getPerferenceUtil().putNokeyBoolean("isFirstCommit", true);
                                ToastUtil.showCentertoast(response.optString("msg"));
                                MyApplication.getInstance().mUser.setLogin(true);
                                // The phone number is read again from the field when the reply
                                // arrives, not taken from params. It is stored as both the phone
                                // number and the user name.
                                MyApplication.getInstance().mUser.setPhoneNo(edittxtUsername.getText().toString());
                                MyApplication.getInstance().mUser.setUserName(edittxtUsername.getText().toString());
                                MyApplication.getInstance().mUser.setAccessToken(response.optString("data"));
                                EventBus.getDefault().post(new RegSuccess(1));
                                toBindDevice();
                                goBack();
                            } catch (Exception e) {

                            }

                        } else {
                            ToastUtil.showBottomtoast(response.optString("msg"));
                        }
                    }
                });
    }

    /**
     * Sends the stored push device_token to the bind endpoint with the same headers. When no token
     * is stored, the default empty string makes the method return without a request. The reply is
     * only logged, and network errors are ignored.
     */
    private void toBindDevice() {
        String device_token = MyApplication.getInstance().getPerferenceUtil().getNokeyString("device_token", "");
        if (!device_token.equals("")) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("device_token", device_token);
            LogUtil.e("response", "设备号 : " + device_token);
            paramsMap.put("device_os", "1");
            OkHttpUtils.post()
                    .tag(this)
                    .headers(ParmsUtil.getHeadMap())
                    .params(paramsMap)
                    .url("https://www.broker.example/BrokerApi/PushMessage/bind_device")
                    .build()
                    .execute(new JSONOBjectCallback(this) {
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

    @OnClick({R.id.back_image, R.id.forget_password, R.id.login_btn, R.id.register_new_user, R.id.show_pwd_icon,
            R.id.img_qq, R.id.img_weixin, R.id.img_weibo})
    public void onClick(View view) {
        // Only the eight ids listed in @OnClick reach this switch, and each of them has a case.
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.show_pwd_icon:
                // The CheckBox toggles its state before onClick runs, so checked shows the plain
                // text and unchecked masks it again.
                if (showPwdIcon.isChecked()) {
                    edittxtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    edittxtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.login_btn:
                // The checks run in order: empty phone, then a length other than 11, then empty
                // password. The first failure shows its toast and returns before any request. For
                // example, "1380013800" has 10 characters and fails the length check. The check
                // counts characters, not digits.
                if (TextUtils.isEmpty(edittxtUsername.getText().toString())) {
                    ToastUtil.showCentertoast("请输入手机号");
                    return;
                } else if (edittxtUsername.getText().toString().length() != 11) {
                    ToastUtil.showCentertoast("手机号错误");
                    return;
                } else {
                    if (TextUtils.isEmpty(edittxtPwd.getText().toString())) {
                        ToastUtil.showCentertoast("请输入密码");
                        return;
                    }
                    Map<String, String> params = new ArrayMap<>();
                    params.put("mobile", edittxtUsername.getText().toString());
                    params.put("password", edittxtPwd.getText().toString());
                    toLog(params);
                }
                break;
            case R.id.forget_password:
                // Both this case and register_new_user open RegistActivity. They differ only in
                // the REGISTERED extra, which is 1 here and 0 there.
                Intent intent = new Intent(this, RegistActivity.class);
                intent.putExtra("REGISTERED", 1);
                startActivity(intent);
                break;
            case R.id.register_new_user:
                Intent intent1 = new Intent(this, RegistActivity.class);
                intent1.putExtra("REGISTERED", 0);
                startActivity(intent1);
                break;
            case R.id.img_qq:
                // isCanclick blocks a second icon tap while an authorization is running. Each of
                // umAuthListener's three callbacks sets it back to true, and so does resume.
                if (isCanclick) {
                    isCanclick = false;
                    // platform is set before the call because checkLogion reads it later.
                    // otherLogType is set to 0 so that the coming onComplete treats the result as
                    // a new authorization.
                    platform = SHARE_MEDIA.QQ;
                    otherLogType = 0;
                    mShareAPI.doOauthVerify(this, platform, umAuthListener);
                }
                break;
            case R.id.img_weixin:
                if (isCanclick) {
                    isCanclick = false;
                    platform = SHARE_MEDIA.WEIXIN;
                    otherLogType = 0;
                    mShareAPI.doOauthVerify(this, platform, umAuthListener);
                }
                break;
            case R.id.img_weibo:
                if (isCanclick) {
                    isCanclick = false;
                    platform = SHARE_MEDIA.SINA;
                    otherLogType = 0;
                    mShareAPI.doOauthVerify(this, platform, umAuthListener);
                }
                break;
        }
    }

    /**
     * Shared guard for the three third-party icons. It starts as true, is cleared by a tap, and is
     * set again by any auth callback or by resume.
     */
    boolean isCanclick = true;
    /**
     * Receives the result of doOauthVerify and also the result of getPlatformInfo started in
     * checkLogion. That is why onComplete branches on otherLogType.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogUtil.v("data", data.keySet().toString());
            isCanclick = true;
            if (otherLogType == 0) {
                Toast.makeText(getApplicationContext(), platform.name() + "授权成功", Toast.LENGTH_SHORT).show();
                Map<String, String> map = new ArrayMap<String, String>();
                // Matches the enum's string form. The type passed to checkLogion is the lowercase
                // name that its own switch expects.
                switch (platform.toString()) {
                    case "QQ":
                        map.put("type", "qq");
                        map.put("openid", data.get("openid"));
                        map.put("unionid", "");
                        checkLogion(map, "qq", data);
                        break;
                    case "WEIXIN":
                        map.put("type", "weixin");
                        map.put("openid", data.get("openid"));
                        map.put("unionid", data.get("unionid"));
                        checkLogion(map, "weixin", data);
                        break;
                    case "SINA":
                        map.put("type", "sina");
                        map.put("openid", data.get("uid"));
                        map.put("unionid", "");
                        checkLogion(map, "sina", data);
                        break;
                }
            } else {
                // Reached on the second onComplete, the one from getPlatformInfo. Resetting to 0
                // means the next icon tap is checked with the server again.
                otherLogType = 0;
                switch (platform.toString()) {
                    case "QQ":
                        break;
                    case "WEIXIN":
                        break;
                    case "SINA":
                        break;
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), platform.name() + "授权失败", Toast.LENGTH_SHORT).show();
            isCanclick = true;
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), platform.name() + "取消授权", Toast.LENGTH_SHORT).show();
            isCanclick = true;
        }
    };

    /**
     * Asks the server whether this third-party account already has a user. An empty "data" means
     * none: QQ and WeChat then log in through toThirdLog, and Weibo opens ThirdLoginActivity with
     * the profile. A non-empty "data" is taken as the access token and logged in directly. Network
     * errors are ignored.
     */
    private void checkLogion(Map<String, String> params, final String type, final Map<String, String> data) {
        OkHttpUtils.post()
                .tag(this)
                .headers(ParmsUtil.getHeadMap())
                .params(params)
                .url("https://www.broker.example/Api/Oauth/client_register_check")
                .build()
                .execute(new JSONOBjectCallback(this) {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        // For a non-zero code, msg is shown and neither branch runs, so no login
                        // happens and no screen opens.
                        if (response.optInt("code") == 0) {
                            switch (type) {
                                case "qq":
                                case "weixin":
                                    // The choice between QQ and WeChat below depends on the
                                    // platform field from the last tap, not on type.
                                    if (TextUtils.isEmpty(response.optString("data"))) {
                                        // Set before getPlatformInfo below, so that the callback
                                        // it triggers only resets the flag and does not start
                                        // another check.
                                        otherLogType = 1;//登陆
                                        if (platform.toString().equals("QQ")) {
                                            Map<String, String> maptmp = new ArrayMap<>();
                                            maptmp.put("type", "qq");
                                            maptmp.put("access_token", data.get("access_token"));
                                            maptmp.put("expires_in", data.get("expires_in"));
                                            maptmp.put("openid", data.get("openid"));
                                            maptmp.put("unionid", "");
                                            toThirdLog(maptmp);
                                        } else {
                                            Map<String, String> maptmp = new ArrayMap<>();
                                            maptmp.put("type", "weixin");
                                            maptmp.put("access_token", data.get("access_token"));
                                            maptmp.put("expires_in", data.get("expires_in"));
                                            maptmp.put("openid", data.get("openid"));
                                            maptmp.put("unionid", data.get("unionid"));
                                            toThirdLog(maptmp);
                                        }
                                        // Started right after toThirdLog without waiting for its
                                        // reply. Both requests run at the same time, and the
                                        // profile result only resets otherLogType.
                                        mShareAPI.getPlatformInfo(LoginActivity.this, platform, umAuthListener);

                                    } else {
                                        // An existing account: data becomes the access token.
                                        // Unlike toLog, this path does not store a phone number or
                                        // user name.
                                        MyApplication.getInstance().mUser.setLogin(true);
                                        MyApplication.getInstance().mUser.setAccessToken(response.optString("data"));
                                        EventBus.getDefault().post(new RegSuccess(1));
                                        toBindDevice();
                                        goBack();
                                    }
                                    break;
                                case "sina":
                                    if (TextUtils.isEmpty(response.optString("data"))) {
                                        // Looks up the Weibo profile for the avatar.
                                        // ThirdLoginActivity is opened with the same extras
                                        // whether this call fails, returns an error_code or
                                        // succeeds; only success adds an image from the lookup.
                                        OkHttpUtils
                                                .get()
                                                .addParams("access_token", data.get("access_token"))
                                                .addParams("uid", data.get("uid"))
                                                .url("https://api.weibo.com/2/users/show.json")
                                                .build()
                                                .execute(new JSONOBjectCallback(LoginActivity.this) {
                                                    @Override
                                                    public void onError(Call call, Exception e) {
                                                        Intent intent1 = new Intent(LoginActivity.this, ThirdLoginActivity.class);
                                                        intent1.putExtra("nickname", data.get("userName"));
                                                        intent1.putExtra("img", data.get("com.sina.weibo.intent.extra.USER_ICON"));
                                                        intent1.putExtra("type", "sina");
                                                        intent1.putExtra("access_token", data.get("access_token"));
                                                        intent1.putExtra("expires_in", data.get("expires_in"));
                                                        intent1.putExtra("openid", data.get("uid"));
                                                        intent1.putExtra("unionid", "");
                                                        startActivity(intent1);
                                                    }

                                                    @Override
                                                    public void onResponse(JSONObject response) {
                                                        // A reply whose body contains error_code falls back
                                                        // to the SDK's own icon, the same as onError.
                                                        if (response.has("error_code")) {
                                                            Intent intent1 = new Intent(LoginActivity.this, ThirdLoginActivity.class);
                                                            intent1.putExtra("nickname", data.get("userName"));
                                                            intent1.putExtra("img", data.get("com.sina.weibo.intent.extra.USER_ICON"));
                                                            intent1.putExtra("type", "sina");
                                                            intent1.putExtra("access_token", data.get("access_token"));
                                                            intent1.putExtra("expires_in", data.get("expires_in"));
                                                            intent1.putExtra("openid", data.get("uid"));
                                                            intent1.putExtra("unionid", "");
                                                            startActivity(intent1);
                                                        } else {
                                                            Intent intent1 = new Intent(LoginActivity.this, ThirdLoginActivity.class);
                                                            intent1.putExtra("nickname", data.get("userName"));
                                                            // avatar_large comes first, then profile_image_url.
                                                            // If both are empty, no img extra is set, while the
                                                            // two fallback paths pass the SDK's icon.
                                                            if (!TextUtils.isEmpty(response.optString("avatar_large"))) {
                                                                intent1.putExtra("img", response.optString("avatar_large"));
                                                            } else if (!TextUtils.isEmpty(response.optString("profile_image_url"))) {
                                                                intent1.putExtra("img", response.optString("profile_image_url"));
                                                            }
                                                            intent1.putExtra("type", "sina");
                                                            intent1.putExtra("access_token", data.get("access_token"));
                                                            intent1.putExtra("expires_in", data.get("expires_in"));
                                                            intent1.putExtra("openid", data.get("uid"));
                                                            intent1.putExtra("unionid", "");
                                                            startActivity(intent1);
                                                        }
                                                    }
                                                });
                                    } else {
                                        // Logs in the same way as the QQ and WeChat branch, but
                                        // does not call toBindDevice.
                                        MyApplication.getInstance().mUser.setLogin(true);
                                        MyApplication.getInstance().mUser.setAccessToken(response.optString("data"));
                                        EventBus.getDefault().post(new RegSuccess(1));
                                        goBack();
                                    }
                                    break;
                            }
                        } else {
                            ToastUtil.showCentertoast(response.optString("msg"));
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result to the share API after the base class. The screens that
        // doOauthVerify opens return their results here.
        super.onActivityResult(requestCode, resultCode, data);
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 第三方登陆
     *
     * @param params
     */
    private void toThirdLog(Map<String, String> params) {
        // Posts the platform's token, expiry, openid and unionid to the client login endpoint. On
        // code 0 it does what toLog does apart from the phone and user name: it also asks
        // MyApplication to finish LoginActivity, then binds the device and goes back. Other codes
        // show msg, and network errors are ignored. The outer try covers only building and sending
        // the request, not the reply handling.
        try {
            OkHttpUtils.post()
                    .tag(this)
                    .headers(ParmsUtil.getHeadMap())
                    .params(params)
                    .url("https://www.broker.example/Api/Oauth/client_login/type")
                    .build()
                    .execute(new JSONOBjectCallback(this) {
                        @Override
                        public void onError(Call call, Exception e) {
                        }

                        @Override
                        public void onResponse(JSONObject response) {
                            if (response.optInt("code") == 0) {
                                try {
                                    MyApplication.getInstance().getPerferenceUtil().putNokeyBoolean("isFirstCommit", true);
                                    ToastUtil.showCentertoast(response.optString("msg"));
                                    MyApplication.getInstance().mUser.setLogin(true);
                                    MyApplication.getInstance().mUser.setAccessToken(response.optString("data"));
                                    EventBus.getDefault().post(new RegSuccess(1));
                                    MyApplication.getInstance().finishByActivity(LoginActivity.class);
                                    toBindDevice();
                                    goBack();
                                } catch (Exception e) {

                                }

                            } else {
                                ToastUtil.showBottomtoast(response.optString("msg"));
                            }
                        }
                    });
        } catch (Exception e) {
            LogUtil.e("eeeeee", "url : " + e.toString());
        }
    }
}
