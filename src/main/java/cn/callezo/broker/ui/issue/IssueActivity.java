/*
 * Screen that offers three ways to publish and hands off to the matching form. The trip button
 * opens the trip form, and the two help buttons open the help-request form with a subject flag.
 * One shared click listener routes by view id.
 */
package cn.callezo.broker.ui.issue;

import android.content.Intent;
import android.view.View;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.ui.flyline.issue.IssueFlyLineActivity;
import cn.callezo.broker.ui.forhelp.issue.ForHelpActivity;

/**
 * 发布入口：发布行程或发布求带
 */
public class IssueActivity extends BaseActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_issue;
    }

    @Override
    public void doBusiness() {
        initTitle();
        my_title.setText("发布");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(view.getId());
            }
        };
        findViewById(R.id.issue_fly_line).setOnClickListener(listener);
        findViewById(R.id.issue_for_help_out).setOnClickListener(listener);
        findViewById(R.id.issue_for_help_in).setOnClickListener(listener);
    }

    /**
     * Any id other than the trip button falls into the help-request branch. So only the two help
     * buttons may share this listener. The out button sends subject "1" and the in button sends
     * "0".
     */
    private void open(int id) {
        if (id == R.id.issue_fly_line) {
            startActivity(new Intent(this, IssueFlyLineActivity.class));
        } else {
            Intent intent = new Intent(this, ForHelpActivity.class);
            intent.putExtra(ForHelpActivity.FOR_HELP_SUBJECT, id == R.id.issue_for_help_out ? "1" : "0");
            startActivity(intent);
        }
        // Finishing after the next screen starts takes this chooser off the back stack, so back
        // skips over it.
        finish();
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
