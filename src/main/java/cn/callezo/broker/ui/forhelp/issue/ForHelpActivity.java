/*
 * Reads the subject from the intent, checks the matching tab and puts the matching form fragment
 * into for_help_content. It then swaps the form each time another tab is checked. The form last
 * shown is kept in current so permission results can reach it.
 */
package cn.callezo.broker.ui.forhelp.issue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;

/**
 * 发布求带：按 FOR_HELP_SUBJECT（"0" 境内→境外，"1" 境外→境内，"2" 其他）显示发布表单
 */
public class ForHelpActivity extends BaseActivity {
    /**
     * Serves both as the intent extra key read here and as the argument key each form receives.
     */
    public static final String FOR_HELP_SUBJECT = "FOR_HELP_SUBJECT";

    private Fragment current;

    @Override
    public int bindLayout() {
        return R.layout.activity_for_help;
    }

    @Override
    public void doBusiness() {
        initTitle();
        my_title.setText("发布求带");
        RadioGroup forHelpTabs = (RadioGroup) findViewById(R.id.for_help_tabs);
        String subject = getIntent().getStringExtra(FOR_HELP_SUBJECT);
        // The tab is checked before the listener is set, so this does not trigger a second form; a
        // missing or unknown subject checks the "1" tab.
        forHelpTabs.check("0".equals(subject) ? R.id.for_help_subject_out
                : "2".equals(subject) ? R.id.for_help_subject_other : R.id.for_help_subject_in);
        showSubject(subject == null ? "1" : subject);
        forHelpTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showSubject(checkedId == R.id.for_help_subject_out ? "0"
                        : checkedId == R.id.for_help_subject_other ? "2" : "1");
            }
        });
    }

    private void showSubject(String subject) {
        // Only "0" gets the OUT form; any other subject gets the IN form, which receives the
        // subject in its arguments. Each switch builds a new fragment instance.
        current = "0".equals(subject) ? new ForHelpFragmentOUT() : new ForHelpFragmentIN();
        Bundle bundle = new Bundle();
        bundle.putString(FOR_HELP_SUBJECT, subject);
        current.setArguments(bundle);
        // commitAllowingStateLoss lets a switch go through even after the activity state has been
        // saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.for_help_content, current).commitAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 表单通过 ActivityCompat 以请求码 1 申请相册权限，结果交回表单
        if (requestCode == 1 && current != null) {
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
