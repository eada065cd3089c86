/*
 * Fetches a list of JiaoYi records from the deal-messages endpoint and shows it in a
 * pull-to-refresh RecyclerView, falling back to an empty view when the list is empty. doBusiness
 * sets the title, sets up the refresh wrapper and its inner RecyclerView, attaches an adapter over
 * dataList and makes the first request through doConnect. doConnect sends a GET with the shared
 * header map and, on a zero code, refills dataList in place before notifying the adapter. A
 * pull-down calls the same doConnect, so each refresh reloads the full list.
 */
package cn.callezo.broker.ui.message.submessage;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.model.JiaoYi;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.NetworkUtils;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.support.view.MSRecyclerView;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshBase;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class JiaoYIActivity extends BaseActivity {
    @Bind(R.id.listview)
    PullToRefreshRecylceView refreshLayout;
    @Bind(R.id.empty_view)
    TextView emptyView;
    /**
     * Inner RecyclerView obtained from refreshLayout in doBusiness; it is null before that call.
     */
    MSRecyclerView msRecyclerView;
    /**
     * Passed to the adapter once and never reassigned; responses clear and refill this instance
     * only.
     */
    private List<JiaoYi> dataList = new ArrayList<>();
    private JiaoYiAdapter adapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_jiao_yi;
    }

    @Override
    public void doBusiness() {
        initTitle();
        my_title.setText("交易消息");
        // Disables pull-up loading and loading on scroll, so pull-down is the only refresh gesture
        // handled below.
        refreshLayout.setPullLoadEnabled(false);
        refreshLayout.setScrollLoadEnabled(false);//是否可以上拉刷新
        msRecyclerView = refreshLayout.getRefreshableView();
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MSRecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MSRecyclerView> refreshView) {
                // Each pull-down repeats the whole request; both callbacks finish the refresh
                // state.
                doConnect();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MSRecyclerView> refreshView) {
            }
        });
        msRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        msRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with the still-empty dataList; rows arrive only once doConnect fills
        // the list.
        adapter = new JiaoYiAdapter(this, dataList);
        msRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickLitener(new JiaoYiAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

                if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.showBottomtoast("check network");
                }
            }
        });
        // The initial load is issued after the adapter is attached, so the response always has an
        // adapter to notify.
        doConnect();
    }

    @Override
    public void doConnect() {
        OkHttpUtils
                .get()
                .headers(ParmsUtil.getHeadMap())
                .url("https://www.broker-api.example/BrokerApi/PushMessage/deal_messages")
                .build()
                .execute(new JSONOBjectCallback(true,this) {
                    @Override
                    public void onError(Call e, Exception i) {
                        // Ending both refresh states here stops a refresh in progress even when
                        // the request fails.
                        refreshLayout.onPullDownRefreshComplete();
                        refreshLayout.onPullUpRefreshComplete();
                        ToastUtil.showCentertoast("错误了...");
                        // Logs the exception's text alongside the toast, as the only record of the
                        // failure cause.
                        LogUtil.e("eeeee","url : " + i.toString());
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        refreshLayout.onPullDownRefreshComplete();
                        refreshLayout.onPullUpRefreshComplete();
                        LogUtil.e("response","url : " + response.toString());
                        // optInt returns 0 for a missing "code", so such a response is handled as
                        // a success.
                        if (response.optInt("code") == 0) {
                            try {
                                String json = response.optString("data");
                                // Reads data as a JSON array of JiaoYi; a parse failure is caught
                                // below and leaves the current rows and views untouched.
                                List<JiaoYi> contacttmp = new Gson().fromJson(json, new TypeToken<List<JiaoYi>>() {}.getType());
                                // A null or empty list shows the empty view and hides the list,
                                // without clearing the rows dataList already holds.
                                if(contacttmp != null && !contacttmp.isEmpty()) {
                                    emptyView.setVisibility(View.GONE);
                                    refreshLayout.setVisibility(View.VISIBLE);
                                    // Clearing first makes addAll a full replacement, so repeated
                                    // refreshes cannot duplicate rows.
                                    dataList.clear();
                                    dataList.addAll(contacttmp);
                                    adapter.notifyDataSetChanged();
                                }else{
                                    emptyView.setVisibility(View.VISIBLE);
                                    refreshLayout.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A nonzero code surfaces the server's msg text in a toast, with the
                            // list left as it was.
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

    }

    @Override
    public void pause() {

    }
}
