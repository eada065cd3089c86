/*
 * Gives every screen one start-up and teardown path. onCreate first registers the activity in the
 * MyApplication list, then checks the saved login flag, and only after that inflates the layout,
 * binds views and hands control to the subclass. The private created flag decides whether the
 * later lifecycle hooks reach the subclass, so a screen that was sent to login never gets resume,
 * pause or destroy. A subclass that uses the shared title bar must call initTitle itself, after
 * the layout is set.
 */
package cn.callezo.broker.global;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.ui.login.LoginActivity;

/**
 * 所有页面的基类：setContentView(bindLayout()) 并绑定控件后调用 doBusiness()，
 * 生命周期转给 resume()/pause()/destroy()；doConnect() 由子类自己调用。
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected LayoutInflater mInflater;
    protected TextView my_title;
    protected View my_back;
    protected TextView my_title_left;
    protected TextView my_title_right;
    protected View bottom_line;
    /** 未登录转走时为 false，此后的生命周期不再转给子类 */
    private boolean created;

    public abstract int bindLayout();

    public abstract void doBusiness();

    public abstract void doConnect();

    public abstract void resume();

    public abstract void pause();

    public abstract void destroy();

    /**
     * 该页面是否需要登录，未登录时转到登录页
     */
    protected boolean isLogin() {
        // The default of true means a screen needs a logged-in user unless its subclass overrides
        // this method to return false.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the login check, so a screen that redirects at once is still
        // listed; onDestroy removes it without checking created, which keeps the two calls
        // matched.
        MyApplication.getInstance().addActivity(this);
        mInflater = LayoutInflater.from(this);
        if (isLogin() && !MyApplication.getInstance().mUser.isLogin()) {
            goLogin();
            // Returning here skips setContentView, binding and doBusiness, and it leaves created
            // false.
            return;
        }
        setContentView(bindLayout());
        ButterKnife.bind(this);
        // This is set only after ButterKnife.bind succeeds, so the unbind in onDestroy runs only
        // for views that were actually bound.
        created = true;
        doBusiness();
    }

    protected void initTitle() {
        my_title = (TextView) findViewById(R.id.my_title);
        my_back = findViewById(R.id.my_back);
        my_title_left = (TextView) findViewById(R.id.my_title_left);
        my_title_right = (TextView) findViewById(R.id.my_title_right);
        bottom_line = findViewById(R.id.bottom_line);
        // The layout must contain my_back, because the result of findViewById is used here without
        // a null check.
        my_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    public void goBack() {
        finish();
    }

    public void goLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing this screen removes it from the back stack, so leaving the login page does not
        // come back to a screen that was never built.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (created) {
            resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (created) {
            pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
        if (created) {
            ButterKnife.unbind(this);
            destroy();
        }
    }
}
