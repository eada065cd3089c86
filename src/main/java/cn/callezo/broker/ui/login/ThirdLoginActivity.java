/*
 * Greets a user who has just signed in through weixin, sina or qq, using the nickname and avatar
 * URL from the launching intent. doBusiness stores that intent in a field, and onClick later reads
 * the token extras from it, so doBusiness must run before any click. The go-home button posts
 * those extras to the server's login endpoint. On success the code stores the returned token on
 * the shared user, marks it logged in, posts a RegSuccess event, and closes both LoginActivity and
 * this screen.
 */
package cn.callezo.broker.ui.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.callezo.broker.support.view.RoundImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 第三方后命名页面
 */
public class ThirdLoginActivity extends BaseActivity {
    //返回键标志
    @Bind(R.id.back_image)
    ImageView backImage;
    @Bind(R.id.userhead_img)
    RoundImageView userheadImg;
    @Bind(R.id.username_txt)
    TextView usernameTxt;
    @Bind(R.id.action_layout)
    LinearLayout actionLayout;
    @Bind(R.id.bind_txt)
    TextView bindTxt;
    @Bind(R.id.go_home_txt)
    TextView goHomeTxt;
    /**
     * The same placeholder image is used for an empty URL, a failed load and a load in progress.
     * RGB_565 uses two bytes per pixel instead of four, and results are cached in memory and on
     * disk.
     */
    private DisplayImageOptions options;
    private Intent intent;

    @Override
    public int bindLayout() {
        return R.layout.activity_third_login;
    }

    @Override
    public void doBusiness() {
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.mipmap.wode_touxiang)
                .showImageOnFail(R.mipmap.wode_touxiang)
                .showImageOnLoading(R.mipmap.wode_touxiang)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        intent = getIntent();
        // Switching on a String throws NullPointerException when the value is null, so the
        // launching intent must carry a "type" extra. Any other value matches no case and leaves
        // the greeting and avatar as the layout defines them.
        switch (intent.getStringExtra("type")) {
            case "weixin":
                usernameTxt.setText("您好，" + intent.getStringExtra("nickname"));
                ImageLoader.getInstance().displayImage(intent.getStringExtra("img"), userheadImg, options);
                break;
            case "sina":
                usernameTxt.setText("您好，" + intent.getStringExtra("nickname"));
                ImageLoader.getInstance().displayImage(intent.getStringExtra("img"), userheadImg, options);
                break;
            case "qq":
                usernameTxt.setText("您好，" + intent.getStringExtra("nickname"));
                ImageLoader.getInstance().displayImage(intent.getStringExtra("img"), userheadImg, options);
                break;
        }
    }

    @Override
    protected boolean isLogin() {
        return false;
    }

    @Override
    public void doConnect() {

    }

    /**
     * Only back and go-home have cases. A click on bind_txt reaches default and does nothing.
     */
    @OnClick({R.id.back_image, R.id.bind_txt, R.id.go_home_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                goBack();
                break;
            case R.id.go_home_txt:
                // Every value comes from the intent's extras. For example, a "qq" launch sends
                // type=qq along with the access_token, expires_in, openid and unionid extras it
                // was given.
                ArrayMap<String, String> maptmp = new ArrayMap<>();
                maptmp.put("type", intent.getStringExtra("type"));
                maptmp.put("access_token", intent.getStringExtra("access_token"));
                maptmp.put("expires_in", intent.getStringExtra("expires_in"));
                maptmp.put("openid", intent.getStringExtra("openid"));
                maptmp.put("unionid", intent.getStringExtra("unionid"));
                toLog(maptmp);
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

    }

    @Override
    public void pause() {

    }


    //第三方登录
    private void toLog(Map<String, String> map) {
        // Posts the sign-in extras with the shared header map. The request is tagged with this
        // activity so it stays tied to the screen.
        OkHttpUtils
                .post()
                .tag(this)
                .headers(ParmsUtil.getHeadMap())
                .params(map)
                .url("https://www.broker-service.example/Api/Oauth/client_login/type")
                .build()
                .execute(new JSONOBjectCallback(this) {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showBottomtoast("网络不给力哦");
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        // the response carries the access token, so only the code is logged
                        LogUtil.e("response", "code : " + response.optInt("code"));
                        // A code of 0 means the server accepted the third-party sign-in. Any other
                        // code shows its msg at the bottom and leaves the user here.
                        if (response.optInt("code") == 0) {
                            try {
                                //第一次登录
                                MyApplication.getInstance().getPerferenceUtil().putNokeyBoolean("isFirstCommit", true);
                                ToastUtil.showCentertoast(response.optString("msg"));
                                // The user is marked logged in and given the token from "data"
                                // before the event is posted, so any subscriber that reads mUser
                                // already sees the new login.
                                MyApplication.getInstance().mUser.setLogin(true);
                                MyApplication.getInstance().mUser.setAccessToken(response.optString("data"));
                                EventBus.getDefault().post(new RegSuccess(1));
                                // Finishing LoginActivity before goBack removes both login
                                // screens, so the user lands on whatever screen lay beneath them.
                                MyApplication.getInstance().finishByActivity(LoginActivity.class);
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
