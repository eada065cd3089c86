/*
 * Shows a placeholder page that holds only an empty-state text view. Its title is whatever string
 * the launching intent passes under the "my_title" extra.
 */
package cn.callezo.broker.ui.message.submessage;

import android.widget.TextView;

import butterknife.Bind;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;

public class DefaultPageActivity extends BaseActivity {
    @Bind(R.id.empty_view)
    TextView emptyView;

    @Override
    public int bindLayout() {
        return R.layout.activity_default_page;
    }

    @Override
    public void doBusiness() {
        initTitle();
        // A launch without that extra passes null to setText.
        my_title.setText(getIntent().getStringExtra("my_title"));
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
