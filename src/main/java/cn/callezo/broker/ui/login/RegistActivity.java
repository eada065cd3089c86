/*
 * Drives one screen that serves two flows: registering a new account and resetting a forgotten
 * password. The flow is chosen from an Intent extra in doBusiness. The send-codes button checks
 * the phone number, then asks the server for a verification code. When the server accepts, the
 * button is disabled and a 60-second TimeCount counts down on it, then restores it. The save and
 * submit buttons check the phone number, code and password fields in a fixed order and post a
 * parameter map to the register or find-password endpoint. A successful registration also marks
 * the shared user as logged in and stores the returned access token. destroy cancels any countdown
 * that is still running.
 */
package cn.callezo.broker.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.ui.setting.H5WebActivity;

import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The activity is also the touch listener for the root layout, so any touch on the background
 * hides the soft keyboard.
 */
public class RegistActivity extends BaseActivity implements View.OnTouchListener {


    /**
     * The two possible values of fromCode. Only REGISTERED is compared against; any other value
     * takes the password-reset path.
     */
    public static final int REGISTERED = 0;
    public static final int FORGETPWD = 1;
    @Bind(R.id.edittxt_phone)
    EditText edittxtPhone;
    @Bind(R.id.edittxt_codes)
    EditText edittxtCodes;
    @Bind(R.id.phone_close)
    ImageView phoneClose;
    @Bind(R.id.send_codes)
    TextView sendCodes;
    @Bind(R.id.edittxt_pwd)
    EditText edittxtPwd;
    @Bind(R.id.edittxt_repeatpwd)
    EditText edittxtRepeatpwd;
    @Bind(R.id.show_re_pwd_icon)
    CheckBox showRePwdIcon;
    @Bind(R.id.show_pwd_icon)
    CheckBox showPwdIcon;
    @Bind(R.id.phone_has_value_line)
    ImageView phoneLine;
    @Bind(R.id.codes_has_value_line)
    ImageView codesLine;
    @Bind(R.id.pwd_has_value_line)
    ImageView pwdLine;
    @Bind(R.id.repeatpwd_has_value_line)
    ImageView rePwdLine;
    @Bind(R.id.re_pwd_layout)
    RelativeLayout rePwdLayout;
    @Bind(R.id.forget_password_layout)
    LinearLayout forgetPwdLayout;
    @Bind(R.id.submit_btn)
    TextView submitBtn;
    @Bind(R.id.register_new_user)
    TextView registNewUser;
    @Bind(R.id.change_login_txt)
    TextView changeLoginTxt;
    @Bind(R.id.register_layout)
    LinearLayout registerLayout;
    @Bind(R.id.save_btn)
    TextView saveBtn;
    @Bind(R.id.user_check)
    TextView userCheck;
    /**
     * Defaults to REGISTERED (0), so an Intent without the "REGISTERED" extra opens the
     * registration flow.
     */
    int fromCode = 0;

    /**
     * Holds the countdown currently running on the send-codes button. It is replaced each time a
     * code request succeeds and cancelled in destroy.
     */
    private TimeCount timerCount;

    @Override
    protected boolean isLogin() {
        return false;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_registered;
    }

    @Override
    public void doBusiness() {
        initTitle();
        Bundle arguments = getIntent().getExtras();

        // containsKey guards the read so that a bundle without the key keeps the default mode
        // instead of taking whatever getInt returns for a missing key.
        if (arguments != null && arguments.containsKey("REGISTERED")) {
            fromCode = arguments.getInt("REGISTERED");
        }

        // Registration hides the reset-only layout and the repeat-password row. In this mode only
        // the first password field is filled before saving.
        if (fromCode == REGISTERED) {
            my_title.setText("注册");
            forgetPwdLayout.setVisibility(View.GONE);
            registerLayout.setVisibility(View.VISIBLE);
            rePwdLayout.setVisibility(View.GONE);
        } else {
            // Password reset shows the repeat-password row and the phone clear button, both of
            // which the submit branch of onClick relies on.
            my_title.setText("找回密码");
            forgetPwdLayout.setVisibility(View.VISIBLE);
            registerLayout.setVisibility(View.GONE);
            phoneClose.setVisibility(View.VISIBLE);
            rePwdLayout.setVisibility(View.VISIBLE);
        }
        // Must be set before any touch can reach onTouch, which calls this manager without a null
        // check.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Attaching the listener to the root layout means taps outside the input fields land here.
        findViewById(R.id.all_layout).setOnTouchListener(this);



        // Each of the four focus listeners below has the same shape: focus gives its underline
        // image the c_ff6677 colour, and losing focus gives it c_898989.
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
        edittxtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phoneLine.setImageResource(R.color.c_ff6677);
                } else {
                    phoneLine.setImageResource(R.color.c_898989);
                }
            }
        });
        edittxtCodes.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    codesLine.setImageResource(R.color.c_ff6677);
                } else {
                    codesLine.setImageResource(R.color.c_898989);
                }
            }
        });
        edittxtRepeatpwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    rePwdLine.setImageResource(R.color.c_ff6677);
                } else {
                    rePwdLine.setImageResource(R.color.c_898989);
                }
            }
        });

    }

    @Override
    public void doConnect() {

    }

    private InputMethodManager inputMethodManager;

    /**
     * Hides the keyboard for each of the four fields, because the call only takes effect for the
     * window token of the view that has focus. Asking for all four covers whichever one is active.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        inputMethodManager.hideSoftInputFromWindow(edittxtPhone.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        inputMethodManager.hideSoftInputFromWindow(edittxtRepeatpwd.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        inputMethodManager.hideSoftInputFromWindow(edittxtCodes.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        inputMethodManager.hideSoftInputFromWindow(edittxtPwd.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Returning false leaves the touch unconsumed, so the root layout and its children still
        // handle it normally.
        return false;
    }

    /**
     * Posts the registration map with the shared headers. The request is tagged with this
     * activity, so it can be looked up by that tag. Network failures show a toast; a reply with a
     * non-zero code shows the server's msg.
     */
    private void toReg(Map<String, String> params) {
        OkHttpUtils.post().tag(this).headers(ParmsUtil.getHeadMap()).params(params).url("https://api.broker.example/BrokerApi/User/doregister").build().execute(new JSONOBjectCallback(this) {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showBottomtoast("网络不给力哦");
            }

            @Override
            public void onResponse(JSONObject response) {
                // the response carries the access token, so only the code is logged
                LogUtil.e("response", "code : " + response.optInt("code"));
                // A code of 0 means success. optInt returns 0 when the key is absent, so a reply
                // with no code field is also treated as success.
                if (response.optInt("code") == 0) {
                    try {

                        // The steps below run in order inside one try block. An exception in any
                        // of them skips the rest, including goBack, and shows nothing.
                        MyApplication.getInstance().getPerferenceUtil().putNokeyBoolean("isFirstCommit", true);
                        ToastUtil.showCentertoast(response.optString("msg"));
                        MyApplication.getInstance().mUser.setLogin(true);
                        // The phone number is read again from the field here instead of from the
                        // params map, so editing the field while the request is in flight changes
                        // what is stored.
                        MyApplication.getInstance().mUser.setPhoneNo(edittxtPhone.getText().toString());
                        MyApplication.getInstance().mUser.setUserName(edittxtPhone.getText().toString());
                        // The token is taken from the reply's "data" string, and optString gives
                        // an empty string when the key is missing.
                        MyApplication.getInstance().mUser.setAccessToken(response.optString("data"));
                        // Closes any open LoginActivity so that, after goBack, the user does not
                        // land back on the login screen.
                        MyApplication.getInstance().finishByActivity(LoginActivity.class);
                        // Subscribers to RegSuccess hear about the registration through the
                        // default EventBus before this screen closes.
                        EventBus.getDefault().post(new RegSuccess(1));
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
     * Same request-and-reply pattern as toReg, but against the find-password endpoint. On success
     * it only shows msg and goes back; no user state is changed.
     */
    private void toFindPwd(Map<String, String> params) {
        OkHttpUtils.post().tag(this).headers(ParmsUtil.getHeadMap()).
                params(params).
                url("https://api.broker.example/BrokerApi/User/find_password").build().execute(new
                                                                            JSONOBjectCallback(this) {
                                                                                @Override
                                                                                public void onError(Call call, Exception e) {
                                                                                    ToastUtil.showBottomtoast("网络不给力哦");
                                                                                }

                                                                                @Override
                                                                                public void onResponse(JSONObject
                                                                                                               response) {
                                                                                    // Unlike toReg, this logs the whole reply object.
                                                                                    LogUtil.e(
                                                                                            "response",
                                                                                            "url : " +
                                                                                                    response
                                                                                                            .toString());
                                                                                    if (response.optInt("code")
                                                                                            == 0) {
                                                                                        try {
                                                                                            ToastUtil.showCentertoast(response
                                                                                                                              .optString(
                                                                                                                                      "msg"));
                                                                                            goBack();
                                                                                        } catch (Exception e) {
                                                                                        }
                                                                                    }
                                                                                    else {
                                                                                        ToastUtil.showBottomtoast(
                                                                                                response.optString(
                                                                                                        "msg"));
                                                                                    }
                                                                                }
                                                                            }
        );
    }

    @Override
    public void resume() {

    }

    /**
     * Cancelling stops onTick from touching sendCodes after the activity is gone. Setting the
     * field to null avoids cancelling the same timer twice.
     */
    @Override
    public void destroy() {
        if (timerCount != null) {
            timerCount.cancel();
            timerCount = null;
        }
    }

    @Override
    public void pause() {

    }

    /**
     * The id list matches the seven views that the binder wires to this method. Adding a case
     * below also needs the id added here and a listener in the binder.
     */
    @OnClick({R.id.send_codes, R.id.save_btn, R.id.phone_close, R.id.show_re_pwd_icon, R.id.show_pwd_icon, R
            .id.submit_btn, R.id.user_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_codes:
                // The phone check is the same in all three request paths: empty text gives one
                // toast, and any length other than 11 characters gives another. Only the length is
                // checked, so "1380013800" (10 characters) is rejected, while any 11 characters,
                // digits or not, pass.
                if (TextUtils.isEmpty(edittxtPhone.getText().toString())) {
                    ToastUtil.showCentertoast("请输入手机号");
                } else {
                    if (edittxtPhone.getText().toString().length() != 11) {
                        ToastUtil.showCentertoast("手机号不正确");

                    } else {
                        // The mode picks the endpoint for the code: registration calls getCode,
                        // and reset calls getForgetPwdCode, which also sends u=1.
                        if (fromCode == REGISTERED) {
                            getCode();
                        } else {
                            getForgetPwdCode();
                        }
                    }
                }
                break;
            // Registration save: the checks run in order (phone, code, empty password, then
            // length), and each failure shows one toast and stops.
            case R.id.save_btn:
                if (TextUtils.isEmpty(edittxtPhone.getText().toString())) {
                    ToastUtil.showCentertoast("请输入手机号");
                } else {
                    if (edittxtPhone.getText().toString().length() != 11) {
                        ToastUtil.showCentertoast("手机号错误");

                    } else {
                        if (TextUtils.isEmpty(edittxtCodes.getText().toString())) {
                            ToastUtil.showCentertoast("请输入验证码");
                        } else {
                            // The accepted length is 6 to 16 characters inclusive: "12345" (5) is
                            // rejected, "1234567890123456" (16) passes, and 17 characters are
                            // rejected.
                            if (TextUtils.isEmpty(edittxtPwd.getText().toString())) {
                                ToastUtil.showCentertoast("请输入密码");

                            } else if (edittxtPwd.getText().toString().length() > 16 || edittxtPwd.getText().toString().length() < 6) {
                                ToastUtil.showCentertoast("请输入6~16位密码");
                            } else {
                                if (edittxtPwd.getText().toString().equals(edittxtPwd.getText().toString())) {
                                    // ArrayMap keeps the four entries small. Both password and
                                    // password2 carry the first password field's text.
                                    Map<String, String> map = new ArrayMap<>();
                                    map.put("mobile", edittxtPhone.getText().toString());
                                    map.put("code", edittxtCodes.getText().toString());
                                    map.put("password", edittxtPwd.getText().toString());
                                    map.put("password2", edittxtPwd.getText().toString());
                                    toReg(map);
                                } else {
                                    ToastUtil.showCentertoast("两次密码输入不一致");
                                }
                            }
                        }
                    }
                }
                break;
            // A checked box shows the password as plain text with HideReturnsTransformationMethod,
            // and an unchecked box masks it again. Only the transformation changes; the text
            // itself is untouched.
            case R.id.show_pwd_icon:
                // 显示密码
                if (showPwdIcon.isChecked()) {
                    edittxtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    edittxtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }
                break;
            // Clears the phone field. This button is only made visible in the password-reset mode.
            case R.id.phone_close:
                edittxtPhone.setText("");
                break;
            case R.id.show_re_pwd_icon:
                // 显示密码
                if (showRePwdIcon.isChecked()) {
                    edittxtRepeatpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    edittxtRepeatpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }
                break;
            // Password-reset submit: phone, then code, then length, then emptiness, then the two
            // password fields must match exactly.
            case R.id.submit_btn:
                if (TextUtils.isEmpty(edittxtPhone.getText().toString())) {
                    ToastUtil.showCentertoast("请输入手机号");
                } else {
                    if (edittxtPhone.getText().toString().length() != 11) {
                        ToastUtil.showCentertoast("手机号不正确");

                    } else {
                        if (TextUtils.isEmpty(edittxtCodes.getText().toString())) {
                            ToastUtil.showCentertoast("请输入验证码");
                        } else {


                            // The length test comes before the emptiness test, so an empty
                            // password (length 0 < 6) gets the length toast.
                            if (edittxtPwd.getText().toString().length() > 16 || edittxtPwd.getText().toString().length() < 6) {
                                ToastUtil.showCentertoast("请输入6~16位密码");
                            } else {
                                if (TextUtils.isEmpty(edittxtPwd.getText().toString())) {
                                    ToastUtil.showCentertoast("请输入密码");

                                } else {
                                    // equals is case-sensitive and does not trim, so "abc123" and
                                    // "abc123 " count as different.
                                    if (edittxtPwd.getText().toString().equals(edittxtRepeatpwd.getText().toString())) {
                                        Map<String, String> map = new ArrayMap<>();
                                        map.put("mobile", edittxtPhone.getText().toString());
                                        map.put("code", edittxtCodes.getText().toString());
                                        map.put("password", edittxtPwd.getText().toString());
                                        // password2 is filled from the first field; the repeat
                                        // field is only used for the match check above.
                                        map.put("password2", edittxtPwd.getText().toString());
                                        toFindPwd(map);
                                    } else {
                                        ToastUtil.showCentertoast("两次密码输入不一致");
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            // Opens H5WebActivity with a title and a page address in the "title" and "move_to_h5"
            // extras.
            case R.id.user_check:
                Intent intent = new Intent(RegistActivity.this, H5WebActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("move_to_h5", "http://h5.broker.example/H5/index/protocol");
                startActivity(intent);
                break;
        }
    }

    /**
     * Requests a reset code for the typed phone number. On success it shows msg, colours and
     * disables the button, and starts a fresh 60-second TimeCount.
     */
    private void getForgetPwdCode() {
        OkHttpUtils.post().tag(this).headers(ParmsUtil.getHeadMap()).addParams("mobile", edittxtPhone
                .getText()
                .toString
                        ()).addParams("u", "1").url("https://api.broker.example/BrokerApi/User/verify_code").build().execute(new
                                                                                                          JSONOBjectCallback(this) {
                                                                                                              @Override
                                                                                                              public void onError(Call call, Exception e) {
                                                                                                                  ToastUtil
                                                                                                                          .showBottomtoast(
                                                                                                                                  "网络不给力哦");
                                                                                                              }

                                                                                                              @Override
                                                                                                              public void onResponse(JSONObject
                                                                                                                                             response) {
                                                                                                                  LogUtil
                                                                                                                          .e(
                                                                                                                                  "response",
                                                                                                                                  "url : " +
                                                                                                                                          response
                                                                                                                                                  .toString());
                                                                                                                  if (response
                                                                                                                          .optInt(
                                                                                                                                  "code") ==
                                                                                                                          0) {
                                                                                                                      try {
                                                                                                                          ToastUtil
                                                                                                                                  .showCentertoast(
                                                                                                                                          response
                                                                                                                                                  .optString
                                                                                                                                                          ("msg"));
                                                                                                                          // getColorStateList reads the c_ff6677 resource as a
                                                                                                                          // state list; the countdown later swaps it for c_333
                                                                                                                          // when the button comes back.
                                                                                                                          sendCodes
                                                                                                                                  .setTextColor
                                                                                                                                          (getResources()
                                                                                                                                                   .getColorStateList(R.color
                                                                                                                                                                              .c_ff6677));
                                                                                                                          // Disabling the button stops another request from
                                                                                                                          // being started until onTick enables it again.
                                                                                                                          sendCodes
                                                                                                                                  .setEnabled
                                                                                                                                          (false);
                                                                                                                          // A new timer replaces the field without cancelling
                                                                                                                          // the old one. The button is disabled, so no second
                                                                                                                          // timer can start from a tap while this one runs.
                                                                                                                          timerCount =
                                                                                                                                  new
                                                                                                                                          TimeCount(60000, 1000);
                                                                                                                          timerCount.start();
                                                                                                                      } catch
                                                                                                                              (Exception e) {
                                                                                                                      }
                                                                                                                  }
                                                                                                                  else {
                                                                                                                      ToastUtil
                                                                                                                              .showBottomtoast(
                                                                                                                                      response
                                                                                                                                              .optString
                                                                                                                                                      ("msg"));
                                                                                                                  }
                                                                                                              }
                                                                                                          }
        );
    }

    /**
     * Registration version of the code request: the same flow as getForgetPwdCode, but without the
     * u parameter and with a different disabled colour.
     */
    private void getCode() {
        OkHttpUtils.post().tag(this).headers(ParmsUtil.getHeadMap()).addParams("mobile", edittxtPhone.getText()
                .toString()).url("https://api.broker.example/BrokerApi/User/verify_code").build().execute(new
                                                                                       JSONOBjectCallback(this) {
                                                                                           @Override
                                                                                           public void onError(Call call, Exception e) {
                                                                                               ToastUtil.showBottomtoast
                                                                                                       ("网络不给力哦");
                                                                                           }

                                                                                           @Override
                                                                                           public void onResponse(JSONObject
                                                                                                                          response) {
                                                                                               LogUtil.e(
                                                                                                       "response",
                                                                                                       "url : " + response
                                                                                                               .toString());
                                                                                               if (response.optInt("code") ==
                                                                                                       0) {
                                                                                                   try {
                                                                                                       ToastUtil
                                                                                                               .showCentertoast(response
                                                                                                                                        .optString(
                                                                                                                                                "msg"));
                                                                                                       // 0x99FFFFFF is ARGB white with alpha 0x99 (153 of
                                                                                                       // 255, about 60% opaque).
                                                                                                       sendCodes
                                                                                                               .setTextColor(0x99FFFFFF);
                                                                                                       sendCodes
                                                                                                               .setEnabled
                                                                                                                       (false);
                                                                                                       timerCount = new
                                                                                                               TimeCount(
                                                                                                               60000,
                                                                                                               1000);
                                                                                                       timerCount.start
                                                                                                               ();
                                                                                                   } catch (Exception e) {
                                                                                                   }
                                                                                               }
                                                                                               else {
                                                                                                   ToastUtil.showBottomtoast
                                                                                                           (response
                                                                                                                   .optString("msg"));
                                                                                               }
                                                                                           }
                                                                                       }
        );
    }

    /**
     * An inner class, so its callbacks reach the activity's sendCodes and resources directly and
     * keep a reference to the activity while running.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Displays whole seconds left minus one. When that reaches 0 or less (under 2000 ms
            // remaining), the button is restored. onFinish does nothing, so the last ticks are the
            // only place the button comes back.
            if (millisUntilFinished / 1000 - 1 <= 0L) {
                sendCodes.setTextColor(getResources().getColorStateList(R.color.c_333));
                sendCodes.setText("获取验证码");
                sendCodes.setEnabled(true);

            } else {
                // Example: on the first tick, about 60000 ms remain, so 60000 / 1000 - 1 = 59 and
                // the button reads 59; at 2500 ms it reads 1.
                sendCodes.setText(millisUntilFinished / 1000 - 1 + "s后可重发");
            }
        }

        /**
         * Left empty; the existing comment in onTick explains where the button is restored.
         */
        @Override
        public void onFinish() {

        }
    }
}
