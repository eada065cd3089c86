/*
 * Static screen for the trust-value rules: it inflates activity_rule and sets the shared title bar
 * text, and its request and lifecycle hooks are all empty.
 */
package cn.callezo.broker.ui.mine.trustrank;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;

public class RuleActivity extends BaseActivity {
    @Override
    public int bindLayout() {
        return R.layout.activity_rule;
    }

    @Override
    public void doBusiness() {
        initTitle();
        my_title.setText("信任值规则");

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
