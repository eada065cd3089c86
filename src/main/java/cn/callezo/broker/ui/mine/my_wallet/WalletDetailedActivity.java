/*
 * Lists the wallet's transaction history fetched from the server and shows an empty-state tip when
 * there is nothing to list. doBusiness sets up the list with every pull and scroll-load mode
 * turned off and binds an adapter to the initially empty walletDetailList. It then calls doConnect
 * once to load the data. doConnect parses the response's data array with Gson into
 * walletDetailList, which the item click handler reads by position. A task_id of "0" opens the
 * cash progress page for that entry, and any other value opens the task detail page.
 */
package cn.callezo.broker.ui.mine.my_wallet;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.model.WalletDetail;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.support.view.MSRecyclerView;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshBase;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;
import cn.callezo.broker.ui.tohelp.detail.ToHelpDetailActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WalletDetailedActivity extends BaseActivity {

    @Bind(R.id.main_list)
    PullToRefreshRecylceView refreshLayout;
    /**
     * Not bound by ButterKnife; doBusiness takes it from refreshLayout, so it is null before then.
     */
    MSRecyclerView msRecyclerView;

    @Bind(R.id.comment_empty_tips)
    LinearLayout comment_empty_tips;

    private WalletDetailedAdapter walletDetailedAdapter;
    /**
     * Replaced by a new list on each successful load rather than changed in place, so the click
     * handler reads whatever this field holds at click time.
     */
    private List<WalletDetail> walletDetailList = new ArrayList<>();

    @Override
    protected boolean isLogin() {
        return false;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_wallet_detailed;
    }

    @Override
    public void doBusiness() {

        initTitle();
        my_title.setText("钱包明细");

        // With all three modes turned off, the listener below has empty callbacks and the list is
        // loaded only by the direct doConnect call.
        refreshLayout.setPullLoadEnabled(false);
        refreshLayout.setPullRefreshEnabled(false);
        refreshLayout.setScrollLoadEnabled(false);
        msRecyclerView = refreshLayout.getRefreshableView();

        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MSRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MSRecyclerView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MSRecyclerView> refreshView) {
            }
        });

        //recyclerView
        msRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        msRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The list is still the empty initial one here, so the empty tip starts visible until a
        // load returns entries.
        if (walletDetailList.size() <= 0) {
            comment_empty_tips.setVisibility(View.VISIBLE);
        } else {
            comment_empty_tips.setVisibility(View.GONE);
        }

        // The adapter starts with the same empty list and is given the parsed list later through
        // setList.
        walletDetailedAdapter = new WalletDetailedAdapter(WalletDetailedActivity.this, walletDetailList);
        msRecyclerView.setAdapter(walletDetailedAdapter);
        walletDetailedAdapter.notifyDataSetChanged();
        walletDetailedAdapter.setOnItemClickLitener(new WalletDetailedAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

                String taskid = walletDetailList.get(position).getTask_id();
                String pid = walletDetailList.get(position).getId();
                // The id passed depends on the branch: CashProgressActivity gets the entry's own
                // id, and the task page gets task_id.
                if (taskid.equals("0")) {
                    Intent mIntent = new Intent(WalletDetailedActivity.this, CashProgressActivity.class);
                    mIntent.putExtra("pid", pid);
                    mIntent.putExtra("isDistillCash", false);
                    startActivity(mIntent);
                } else {
                    Intent mIntent = new Intent(WalletDetailedActivity.this, ToHelpDetailActivity.class);
                    mIntent.putExtra("TO_HELP_DETAIL_ID", taskid);
                    startActivity(mIntent);
                }
            }
        });

        // Loading starts only after the adapter and click listener exist, because the response
        // handler calls setList on the adapter.
        doConnect();
    }

    @Override
    public void doConnect() {
        OkHttpUtils.get()
                .headers(ParmsUtil.getHeadMap())
                .url("https://www.broker-api.example/BrokerApi/Wallet/wallet_detail")
                .build()
                .execute(new JSONOBjectCallback(this) {
                    @Override
                    public void onError(Call call, Exception e) {

                        ToastUtil.showBottomtoast("网络不给力");

                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.e("response", "url : " + response.toString());
                        int code = response.optInt("code");
                        if (code == 0) {
                            String json = response.optString("data");
                            // Gson yields null for an empty data string, which optString returns
                            // when the key is missing; the next check treats that like an empty
                            // list.
                            walletDetailList = new Gson().fromJson(json, new TypeToken<List<WalletDetail>>() {
                            }.getType());
                            // In the empty case only the tip is shown; the adapter receives the
                            // new list only in the non-empty branch.
                            if (walletDetailList == null || walletDetailList.isEmpty()) {
                                comment_empty_tips.setVisibility(View.VISIBLE);
                            } else {
                                comment_empty_tips.setVisibility(View.GONE);
                                walletDetailedAdapter.setList(walletDetailList);
                                walletDetailedAdapter.notifyDataSetChanged();
                            }


                        } else {
                            // A nonzero code leaves the list and tip as they were and only shows
                            // the server's message.
                            ToastUtil.showBottomtoast(response.optString("msg"));
                        }
                    }
                });
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void pause() {
    }
}
