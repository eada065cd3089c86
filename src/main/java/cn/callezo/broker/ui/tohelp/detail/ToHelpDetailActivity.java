/*
 * Opens one order's details by reading an id from the launching intent and handing it to a new
 * ToHelpDetailFragment. The fragment is placed in the content_main container. The activity also
 * sets the title text and hides the bottom line; its other lifecycle hooks do nothing.
 */
package cn.callezo.broker.ui.tohelp.detail;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.model.ToHelpListItem;

public class ToHelpDetailActivity extends BaseActivity {

    public static final int BACK_TO_DOMESTIC = 0;
    public static final int TO_THE_OUTSIDE = 1;
    public static final int OTHER = 2;

    @Bind(R.id.content_main)
    FrameLayout contentMain;

    private ToHelpListItem toHelpListItem;
    /**
     * Stays null when the intent has no extras or lacks the TO_HELP_DETAIL_ID key, and in that
     * case null is what the fragment receives.
     */
    private String id;

    @Override
    public int bindLayout() {
        return R.layout.activity_to_help_detail;
    }

    @Override
    public void doBusiness() {
        Bundle bundle =  getIntent().getExtras();
        if (bundle != null && bundle.containsKey("TO_HELP_DETAIL_ID")) {
            id = bundle.getString("TO_HELP_DETAIL_ID");
        }
        initTitle();
        my_title.setText("订单详情");
        bottom_line.setVisibility(View.GONE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        ToHelpDetailFragment detailFragment = new ToHelpDetailFragment();
        Bundle fragmentArgs = new Bundle();
        // The fragment gets the id under the same key the activity read it from.
        fragmentArgs.putString("TO_HELP_DETAIL_ID", id);
        detailFragment.setArguments(fragmentArgs);

        // A new fragment is added on every doBusiness call, into the same container.
        fragmentTransaction.add(R.id.content_main, detailFragment);
        // Commits even if the activity state has already been saved, instead of throwing; the
        // added fragment may then be absent after a restore.
        fragmentTransaction.commitAllowingStateLoss();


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
