/*
 * Shows the activity_contacts_us layout with a fixed title. doBusiness calls initTitle() and then
 * sets my_title's text; the other lifecycle hooks do nothing.
 */
package cn.callezo.broker.ui.contactus;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;

public class ContactsUsActivity extends BaseActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_contacts_us;
    }

    @Override
    public void doBusiness() {
        initTitle();
        my_title.setText("联系客服");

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
