/*
 * Password-change screen where the user enters the old password, a new one and a repeat, toggles
 * each field between masked and plain text, and either saves or jumps to the registration screen.
 * Every click arrives at onClick, which branches on the view id. Save checks that the new password
 * is non-empty and matches the repeat, then builds a map of all three values and hands it to
 * updatePwd to POST. A response code of 0 shows the server message and goes back; any other code
 * only shows the message.
 */
package cn.callezo.broker.ui.login;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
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

public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.save_txt)
    TextView save;
    @Bind(R.id.re_pwd_text)
    EditText editPwdAgain;
    @Bind(R.id.pwd_text)
    EditText editPwdNew;

    /**
     * Each checkbox controls masking for one field: pwdIcon for editPwdNew, rePwdIcon for
     * editPwdAgain, oldPwdIcon for oldPwdNew.
     */
    @Bind(R.id.show_pwd_icon)
    CheckBox pwdIcon;
    @Bind(R.id.show_re_pwd_icon)
    CheckBox rePwdIcon;
    @Bind(R.id.show_old_pwd_icon)
    CheckBox oldPwdIcon;


    /**
     * Holds the current password, which is sent as old_password.
     */
    @Bind(R.id.old_pwd_text)
    EditText oldPwdNew;

    @Override
    public int bindLayout() {
        return R.layout.activity_update_pwd;
    }

    @Override
    public void doBusiness() {
        // initTitle runs first, and my_title is used only after it.
        initTitle();
        my_title.setText("修改密码");

    }

    /**
     * Left empty: this screen sends no request until save is clicked.
     */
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

    @Override
    @OnClick({R.id.save_txt, R.id.forget_password, R.id.show_pwd_icon, R.id.show_re_pwd_icon, R.id.show_old_pwd_icon})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.save_txt:
                // The keyboard is closed before validation, so it is hidden whether or not the
                // checks below pass.
                hideInputMethodManager();
                // Only the new password is checked for emptiness; an empty old password still
                // reaches the server as an empty string.
                if (TextUtils.isEmpty(editPwdNew.getText().toString())) {
                    ToastUtil.showCentertoast("请填写新密码");
                    return;
                }
                // The comparison is exact, so "abc" and "abc " count as different and stop with
                // the mismatch toast.
                if (!editPwdNew.getText().toString().equals(editPwdAgain.getText().toString())) {
                    ToastUtil.showCentertoast("两次密码填写不一致");
                    return;
                }

                // new_password2 always equals new_password at this point because of the check
                // above.
                Map<String,String> map=new ArrayMap<>();
                map.put("old_password",oldPwdNew.getText().toString());
                map.put("new_password",editPwdNew.getText().toString());
                map.put("new_password2",editPwdAgain.getText().toString());
                updatePwd(map);

                break;
            case R.id.show_pwd_icon:
                // isChecked already reflects the state after the click, so checked shows plain
                // text and unchecked masks it again.
                if (pwdIcon.isChecked()) {
                    editPwdNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    editPwdNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.forget_password:
                hideInputMethodManager();
                // Opens RegistActivity with REGISTERED set to 1 and finishes this screen, so back
                // does not return here.
                Intent intent = new Intent(getApplicationContext(), RegistActivity.class);
                intent.putExtra("REGISTERED", 1);
                startActivity(intent);
                finish();
                break;
            case R.id.show_re_pwd_icon:
                if (rePwdIcon.isChecked()) {
                    editPwdAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    editPwdAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.show_old_pwd_icon:
                if (oldPwdIcon.isChecked()) {
                    oldPwdNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    oldPwdNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
        }
    }

    private void hideInputMethodManager() {
        // Uses the decor view's window token; a flags value of 0 hides the keyboard however it was
        // opened.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    private void updatePwd(Map<String,String> map){
        // tag(this) labels the request with the activity; the same common headers from ParmsUtil
        // are added as on other requests.
        OkHttpUtils
                .post()
                .tag(this)
                .headers(ParmsUtil.getHeadMap())
                .params(map)
                .url("https://www.broker-api.example/BrokerApi/My/change_password")
                .build().execute(new JSONOBjectCallback(this){

            @Override
            public void onError(Call call, Exception e) {
                // Every network failure gives the same generic poor-network toast, with no detail
                // from e.
                ToastUtil.showBottomtoast("网络不给力哦");
            }

            @Override
            public void onResponse(JSONObject response) {
                LogUtil.e("response", "url : " + response.toString());
                // optInt returns 0 when "code" is absent, so a response without a code is treated
                // as success.
                if (response.optInt("code") == 0) {
                    ToastUtil.showBottomtoast(response.optString("msg"));
                    // Any exception from goBack is swallowed; the success toast has already been
                    // shown by then.
                    try {
                        goBack();
                    } catch (Exception e) {
                    }
                } else {
                    ToastUtil.showBottomtoast(response.optString("msg"));
                }
            }
        });
    }
}
