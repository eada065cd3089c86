/*
 * Binds a phone number to the account in two steps: a code is requested for the typed number, then
 * the number and code are posted together. Both requests go through OkHttpUtils tagged with this
 * activity. A successful code request locks the send button and starts a TimeCount, which counts
 * down on the button and unlocks it near the end. A successful bind returns the number to the
 * caller as the "phoneNum" extra with RESULT_OK. destroy cancels any running countdown.
 */
package cn.callezo.broker.ui.mine.info;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

public class BindPhoneActivity extends BaseActivity {


    @Bind(R.id.save_txt)
    TextView saveTxt;
    @Bind(R.id.send_codes)
    TextView sendCodes;
    @Bind(R.id.edittxt_codes)
    EditText codesText;
    @Bind(R.id.edittxt_phone)
    EditText phoneText;

    /**
     * Set only after a successful code request and cleared in destroy, so it is null when no
     * countdown has been started.
     */
    private TimeCount timerCount;

    @Override
    public int bindLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void doBusiness() {
        initTitle();
        my_title.setText("绑定手机号");
    }

    @Override
    public void doConnect() {

    }

    /**
     * Both buttons check only that their fields are non-empty, not the format; a failed check
     * shows a toast and breaks out of the switch without sending anything.
     */
    @OnClick({R.id.save_txt, R.id.send_codes})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_txt:
                if (TextUtils.isEmpty(phoneText.getText().toString())) {
                    ToastUtil.showCentertoast("请填写手机号码");
                    break;
                }

                if (TextUtils.isEmpty(codesText.getText().toString())) {
                    ToastUtil.showCentertoast("请填写验证码");
                    break;
                }
                // Keys must match what bind_mobile expects; the values are the raw, untrimmed
                // field contents.
                Map<String, String> mapParms = new ArrayMap<>();
                mapParms.put("mobile", phoneText.getText().toString());
                mapParms.put("verify_code", codesText.getText().toString());
                bindMobile(mapParms);

                break;
            case R.id.send_codes:
                if (TextUtils.isEmpty(phoneText.getText().toString())) {
                    ToastUtil.showCentertoast("请填写手机号码");
                    break;
                }
                getCode();

                break;
        }
    }

    /**
     * 获得验证码
     */
    private void getCode() {
        // Posts the current phone field as "mobile" with "u" set to "0"; the server's code field
        // decides between locking the button and only showing its msg.
        OkHttpUtils
                .post()
                .tag(this)
                .headers(ParmsUtil.getHeadMap())
                .addParams("mobile", phoneText.getText().toString())
                .addParams("u", "0")
                .url("https://www.api-host.example/BrokerApi/User/verify_code")
                .build()
                .execute(new JSONOBjectCallback(this) {

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showBottomtoast("网络不给力哦");
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.e("response", "url : " + response.toString());
                        // Any code other than 0, including a missing code (optInt yields 0 only
                        // when the value is 0 or absent), is treated as failure and shown at the
                        // bottom.
                        if (response.optInt("code") == 0) {
                            try {
                                ToastUtil.showCentertoast(response.optString("msg"));
                                //改变获取验证码按钮颜色，并且不能点击
                                sendCodes.setTextColor(getResources().getColorStateList(R.color.c_ff6677));
                                // Disabling the button blocks repeat requests until TimeCount's
                                // onTick enables it again.
                                sendCodes.setEnabled(false);
                                //开始倒计时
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


    /**
     * 绑定手机号
     */
    private void bindMobile(Map<String, String> mapParms) {
        // Posts the prepared mobile and verify_code map; on code 0 it hands the trimmed phone
        // number back to the calling activity before leaving.
        OkHttpUtils
                .post()
                .tag(this)
                .headers(ParmsUtil.getHeadMap())
                .params(mapParms)
                .url("https://www.api-host.example/BrokerApi/My/bind_mobile")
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
                            ToastUtil.showBottomtoast(response.optString("msg"));
                            try {

                                Intent intent = new Intent();
                                // 把返回数据存入Intent

                                intent.putExtra("phoneNum", phoneText.getEditableText().toString().trim());
                                // The result must be set before goBack so the caller's
                                // onActivityResult receives RESULT_OK and the "phoneNum" extra.
                                setResult(RESULT_OK, intent);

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
    public void pause() {

    }



    @Override
    public void destroy() {
        // Cancelling stops further onTick calls from touching sendCodes after the screen is gone.
        if (timerCount != null) {
            timerCount.cancel();
            timerCount = null;
        }

    }




    /**
     * Drives the resend countdown on sendCodes; an inner class so it can reach the activity's
     * views and resources.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval); // 参数依次为总时长,和计时的时间间隔
        }


        @Override
        public void onTick(long millisUntilFinished) { // 计时过程显示
            // Shown seconds are whole seconds left minus one: at 60000 ms the label reads
            // "59s后可重发". Once 1999 ms or less remain, 1 - 1 = 0, so the button is reset and
            // enabled about a second before the timer ends.
            if (((millisUntilFinished / 1000) - 1) <= 0) {
                sendCodes.setTextColor(getResources().getColorStateList(R.color.c_333));
                sendCodes.setText("获取验证码");
                sendCodes.setEnabled(true);
            } else {
                sendCodes.setText((millisUntilFinished / 1000) - 1 + "s后可重发");

            }
        }

        /**
         * Left empty because onTick has already restored the button by the last tick.
         */
        @Override
        public void onFinish() { // 计时完毕时触发

        }
    }


}
