/*
 * Shows a screen with a title bar and a label holding the app version; bindLayout supplies the
 * layout and doBusiness fills in the texts.
 */
package cn.callezo.broker.ui.setting;

import android.widget.TextView;

import butterknife.Bind;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.support.utils.SystemUtil;

public class AboutUsActivity extends BaseActivity {
    @Bind(R.id.version_info)
    TextView versionInfo;

    @Override
    public int bindLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    public void doBusiness() {
        initTitle();
        my_title.setText("关于我们");
        // Prefixes the version name with a fixed label, so a version of 1.2.0 shows as 版本V1.2.0.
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
}
