/*
 * Shows one help request's details by reading an order ID from the launching intent's extras and
 * adding a ForHelpFragmentDetail, given that ID as an argument, to the content_main container. All
 * the work happens in doBusiness, and the connection and lifecycle hooks are left empty.
 */
package cn.callezo.broker.ui.forhelp.detail;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.model.ToHelpListItem;

/**
 * 求带详情信息
 */
public class OrderDetailActivity extends BaseActivity {

    @Bind(R.id.content_main)
    FrameLayout contentMain;

    public static final int BACK_TO_DOMESTIC = 0;//返回国内
    public static final int TO_THE_OUTSIDE = 1;//出国去哪
    public static final int OTHER = 2;//其他

    private ToHelpListItem toHelpListItem;
    /**
     * Starts as an empty string so that a missing FOR_HELP_DETAIL_ID extra is caught by the
     * isEmpty check below.
     */
    private String detailID = "";
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private static final int PAY_MSG_ERROR = 3;


    @Override
    public int bindLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void doBusiness() {
        try {
            initTitle();
            my_title.setText("订单详情");
            bottom_line.setVisibility(View.GONE);
            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey("FOR_HELP_DETAIL"))
                    toHelpListItem = (ToHelpListItem) bundle.getSerializable("FOR_HELP_DETAIL");
                if (bundle.containsKey("FOR_HELP_DETAIL_ID"))
                    detailID = bundle.getString("FOR_HELP_DETAIL_ID");
            }
            // finish() only schedules the close and does not leave this method, so the fragment
            // below is still added, with the empty ID.
            if (TextUtils.isEmpty(detailID)) {
                finish();
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            ForHelpFragmentDetail fragment = new ForHelpFragmentDetail();
            Bundle bu = new Bundle();
            // Passes the ID under the same key it was read from, for the fragment to look up in
            // its arguments.
            bu.putString("FOR_HELP_DETAIL_ID", detailID);
            fragment.setArguments(bu);
            fragmentTransaction.add(R.id.content_main, fragment);
            // commitAllowingStateLoss avoids an IllegalStateException if the state was already
            // saved, at the cost of the transaction possibly being lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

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
