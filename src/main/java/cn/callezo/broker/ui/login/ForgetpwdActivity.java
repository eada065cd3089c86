/*
 * Runs the forgot-password screen: it checks the phone, code and password fields, asks the server
 * for a verification code, and submits the reset. When a code request succeeds, getCode's callback
 * creates a TimeCount that ticks once a second for 60 seconds and keeps the send button disabled.
 * Only TimeCount.onTick turns the button back on. destroy cancels the timer so that no tick
 * reaches the views afterwards. A successful reset shows the server message and closes the screen.
 */
package cn.callezo.broker.ui.login;

import android.os.CountDownTimer;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.ToastUtil;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 忘记页面
 */
public class ForgetpwdActivity extends BaseActivity {
    @Bind(R.id.edittxt_repeatpwd)
    EditText edittxtRepeatpwd;
    @Bind(R.id.back_image)
    ImageView backImage;
    @Bind(R.id.edittxt_phone)
    EditText edittxtPhone;
    @Bind(R.id.send_codes)
    TextView sendCodes;
    @Bind(R.id.edittxt_codes)
    EditText edittxtCodes;
    @Bind(R.id.edittxt_pwd)
    EditText edittxtPwd;
    @Bind(R.id.save_txt)
    TextView saveTxt;
    //验证码倒计时
    private TimeCount timerCount;

    @Override
    public int bindLayout() {
        return R.layout.activity_forgetpwd;
    }

    @Override
    protected boolean isLogin() {
        return false;
    }

    @Override
    public void doBusiness() {
    }

    @Override
    public void doConnect() {

    }

    /**
     * Both actions check the phone field the same way, but only save goes on to check the code and
     * the two password fields. Each check shows a centred toast and returns at the first failure,
     * so nothing is sent until every check passes.
     */
    @OnClick({R.id.back_image, R.id.send_codes, R.id.save_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                goBack();
                break;
            case R.id.save_txt:
                if (TextUtils.isEmpty(edittxtPhone.getText().toString())) {
                    ToastUtil.showCentertoast("请输入手机号");
                    return;
                }
                // Only the length is checked, so any 11-character entry passes; a 10-character
                // entry gets the "enter a correct phone number" toast.
                if (edittxtPhone.getText().toString().length() != 11) {
                    ToastUtil.showCentertoast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(edittxtCodes.getText().toString())) {
                    ToastUtil.showCentertoast("请输入验证号码");
                    return;
                }
                if (TextUtils.isEmpty(edittxtPwd.getText().toString())) {
                    ToastUtil.showCentertoast("请输入密码");
                    return;
                }
                // The match is exact, with no trimming, and both copies are still sent as password
                // and password2.
                if (!edittxtPwd.getText().toString().equals(edittxtRepeatpwd.getText().toString())) {
                    ToastUtil.showCentertoast("两次密码输入不一致");
                    return;
                }
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("mobile", edittxtPhone.getText().toString());
                map.put("verify_code", edittxtCodes.getText().toString());
                map.put("password", edittxtPwd.getText().toString());
                map.put("password2", edittxtRepeatpwd.getText().toString());
                toReg(map);
                break;
            // Requesting a code needs only a valid-looking phone number; the code and password
            // fields are ignored here.
            case R.id.send_codes:
                if (TextUtils.isEmpty(edittxtPhone.getText().toString())) {
                    ToastUtil.showCentertoast("请输入手机号");
                    return;
                }
                if (edittxtPhone.getText().toString().length() != 11) {
                    ToastUtil.showCentertoast("请输入正确的手机号");
                    return;
                }
                getCode();
                break;
            default:
                break;
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        // Cancelling stops pending onTick calls from touching sendCodes after the screen is gone,
        // and nulling the field makes a second destroy do nothing.
        if (timerCount != null) {
            timerCount.cancel();
            timerCount = null;
        }
    }

    @Override
    public void pause() {

    }


    //获取验证码
    private void getCode() {
        // Sends the phone number with the shared header map. The request is tagged with this
        // activity and the result arrives through JSONOBjectCallback.
        OkHttpUtils
                .post()
                .tag(this)
                .headers(ParmsUtil.getHeadMap())
                .addParams("mobile", edittxtPhone.getText().toString())
                .addParams("u", "1")
                .url("https://www.broker-service.example/BrokerApi/User/verify_code")
                .build()
                .execute(new JSONOBjectCallback(this) {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showBottomtoast("网络不给力哦");
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.e("response", "url : " + response.toString());
                        // A code of 0 means the code was sent. Any other value shows the server's
                        // msg at the bottom and leaves the send button enabled.
                        if (response.optInt("code") == 0) {
                            try {
                                ToastUtil.showCentertoast(response.optString("msg"));
                                sendCodes.setTextColor(0x99ffffff);
                                sendCodes.setEnabled(false);
                                // 60000 ms in total with a tick every 1000 ms. The field holds the
                                // newest timer, which destroy cancels.
                                timerCount = new TimeCount(60000, 1000);
                                timerCount.start();
                            } catch (Exception e) {

                            }

                        } else {
                            ToastUtil.showBottomtoast(response.optString("msg"));
                        }
                    }
                });
    }


    //找回密码
    private void toReg(Map<String, String> map) {
        // Posts the map built in onClick to the password-reset endpoint with the shared headers.
        OkHttpUtils
                .post()
                .tag(this)
                .headers(ParmsUtil.getHeadMap())
                .params(map)
                .url("https://www.broker-service.example/BrokerApi/User/find_password")
                .build()
                .execute(new JSONOBjectCallback(this) {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showBottomtoast("网络不给力哦");
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.e("response", "url : " + response.toString());
                        // On success the screen closes. On any other code it stays open with the
                        // inputs kept, so the user can correct them and retry.
                        if (response.optInt("code") == 0) {
                            try {
                                ToastUtil.showCentertoast(response.optString("msg"));
                                goBack();
                            } catch (Exception e) {

                            }
                        } else {
                            ToastUtil.showBottomtoast(response.optString("msg"));
                        }
                    }
                });
    }


    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
        }

        /**
         * The label shows whole seconds left minus one. At 59,990 ms left, 59 - 1 = 58 gives
         * "58s后可以重发". Once fewer than 2000 ms remain, 1 - 1 = 0, and the button gets back its
         * white colour, its original text and its enabled state. onFinish is empty, so this branch
         * is the only place the button is reset.
         */
        @Override
        public void onTick(long millisUntilFinished) {//计时过程
            if (millisUntilFinished / 1000 - 1 <= 0) {
                sendCodes.setTextColor(getResources().getColorStateList(R.color.white));
                sendCodes.setText("获取验证码");
                sendCodes.setEnabled(true);
            } else {
                sendCodes.setText((millisUntilFinished / 1000 - 1) + "s后可以重发");
            }
        }
    }

}
