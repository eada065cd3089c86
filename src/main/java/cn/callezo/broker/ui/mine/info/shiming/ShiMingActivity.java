/*
 * Real-name verification screen with two radio tabs, ID card and passport, sharing one content
 * container. An intent extra picks the starting tab. Each switch builds a fresh page whose
 * SHIMING_TYPE argument is 0 or 1, and keeps it in current so permission results can be passed to
 * the page on show.
 */
package cn.callezo.broker.ui.mine.info.shiming;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;

/**
 * 实名认证：身份证（SHIMING_TYPE 0）与护照（1）两页，SHIMING_TAB_INDEX 选初始页
 */
public class ShiMingActivity extends BaseActivity {
    private Fragment current;

    @Override
    public int bindLayout() {
        return R.layout.activity_shi_ming;
    }

    @Override
    public void doBusiness() {
        initTitle();
        my_title.setText("实名认证");
        RadioGroup tabs = (RadioGroup) findViewById(R.id.shiming_tabs);
        int index = getIntent().getIntExtra("SHIMING_TAB_INDEX", 0);
        // Any index other than 1, including a missing extra, selects the ID-card tab and type 0.
        // The tab is checked before the listener is attached, so this first check does not cause a
        // second replacement.
        tabs.check(index == 1 ? R.id.shiming_passport : R.id.shiming_id_card);
        showType(index == 1 ? 1 : 0);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showType(checkedId == R.id.shiming_passport ? 1 : 0);
            }
        });
    }

    private void showType(int type) {
        current = IdCardFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putInt("SHIMING_TYPE", type);
        current.setArguments(bundle);
        // Replace leaves only one page in the container. commitAllowingStateLoss lets the switch
        // go through even after the activity's state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.shiming_content, current).commitAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 相册权限由页面通过 ActivityCompat 以请求码 1 申请，结果交回页面
        if (requestCode == 1 && current != null) {
            // Only the page last shown gets the result, because current is reassigned on every tab
            // switch.
            current.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void doConnect() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
    }
}
