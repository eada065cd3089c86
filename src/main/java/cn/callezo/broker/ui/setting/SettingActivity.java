/*
 * Shows the settings screen and dispatches its taps. The agreement, about and feedback rows each
 * open another screen, while log-off opens a confirmation popup at the bottom. The popup's exit
 * and cancel views reuse this activity's onClick, so one switch handles both the bound rows and
 * the popup choices. Confirming exit clears the stored login, disconnects RongIM, posts a
 * RegSuccess event and sends the user to login.
 */
package cn.callezo.broker.ui.setting;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.model.RegSuccess;
import cn.callezo.broker.support.utils.SystemUtil;
import cn.callezo.broker.support.view.DefaultPopWindow;

import io.rong.imkit.RongIM;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置页
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.logoff_btn)
    Button logOffBtn;
    @Bind(R.id.relayout_about)
    RelativeLayout relayoutAbout;
    @Bind(R.id.relayout_feeback)
    RelativeLayout relayoutFeeback;
    @Bind(R.id.relayout_checkversion)
    RelativeLayout relayoutcheckversion;
    @Bind(R.id.user_xieyi)
    RelativeLayout userOption;

    @Bind(R.id.version_info)
    TextView versionInfo;

    /**
     * Built on the first log-off tap and reused afterwards; exitview holds its inflated content.
     */
    private DefaultPopWindow defaultPopWindow;
    private View exitview;

    @Override
    public int bindLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void doBusiness() {
        initTitle();
        my_title.setText("设置");
        versionInfo.setText("版本V" + SystemUtil.getAppSoftwareVersion());
    }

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

    @OnClick({R.id.user_xieyi, R.id.relayout_about,
            R.id.relayout_feeback, R.id.logoff_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_xieyi:
                Intent intent = new Intent(this, H5WebActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("move_to_h5", "http://h5.example/H5/index/protocol");
                startActivity(intent);
                break;
            case R.id.relayout_about:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.relayout_feeback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.logoff_btn:// 注销
                // The popup is inflated only when none exists, so the activity keeps a single
                // popup. Its exit and cancel views are wired to this same method and land in the
                // cases below.
                if (defaultPopWindow == null) {
                    exitview = mInflater.inflate(R.layout.exit_poupwindow,
                            null);
                    exitview.findViewById(R.id.tv_exit).setOnClickListener(
                            this);
                    exitview.findViewById(R.id.tv_cancel)
                            .setOnClickListener(this);
                    defaultPopWindow = new DefaultPopWindow(this,
                            exitview);
                }
                // The popup is anchored to the tapped button and placed at the bottom centre with
                // no offset, and its content then plays the push_bottom_in animation.
                defaultPopWindow.showAtLocation(view,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                Animation mm = AnimationUtils.loadAnimation(this,
                        R.anim.push_bottom_in);
                defaultPopWindow.getContengView().startAnimation(mm);
                break;
            // These two cases fire only from the popup views, which exist only after the log-off
            // branch has created defaultPopWindow, so it is non-null here.
            case R.id.tv_cancel:
                defaultPopWindow.dismiss();
                break;
            case R.id.tv_exit:
                defaultPopWindow.dismiss();
                // The session fields are blanked one by one before clearLogin runs on the same
                // user object.
                MyApplication.getInstance().mUser.setLogin(false);
                MyApplication.getInstance().mUser.setAccessToken("");
                MyApplication.getInstance().mUser.setUserName("");
                MyApplication.getInstance().mUser.setSex("0");
                MyApplication.getInstance().mUser.clearLogin();
                // The chat client is disconnected only when an instance exists, which avoids a
                // null dereference.
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().disconnect();
                }
                // Event listeners receive RegSuccess with 0 before the login screen is opened.
                EventBus.getDefault().post(new RegSuccess(0));
                goLogin();
                break;
        }
    }
}
