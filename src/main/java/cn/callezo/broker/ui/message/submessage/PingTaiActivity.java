/*
 * Lists platform activity messages. doBusiness sets up a pull-to-refresh RecyclerView that
 * refreshes only on pull-down, attaches a DingDanAdapter over dataList and starts the first fetch
 * through doConnect. Each pull-down calls doConnect again. On success, the response's data array
 * is parsed into DingDan objects that replace the contents of dataList in place; an empty result
 * shows the empty view instead. The adapter and the activity share one list instance, so every
 * update goes through clear, addAll and notifyDataSetChanged.
 */
package cn.callezo.broker.ui.message.submessage;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.model.DingDan;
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

/**
 * 平台活动
 */
public class PingTaiActivity extends BaseActivity {
    @Bind(R.id.listview)
    PullToRefreshRecylceView refreshLayout;
    @Bind(R.id.empty_view)
    TextView emptyView;
    /**
     * The adapter receives this same instance, so the list must be cleared and refilled, never
     * reassigned.
     */
    private List<DingDan> dataList = new ArrayList<>();
    private DingDanAdapter adapter;
    MSRecyclerView msRecyclerView;

    @Override
    public int bindLayout() {
        return R.layout.activity_ping_tai;
    }

    @Override
    public void doBusiness() {
        initTitle();
        my_title.setText("平台活动");
        // Only pull-down refresh is active; pull-up and scroll loading are both off, which is why
        // onPullUpToRefresh does nothing.
        refreshLayout.setPullLoadEnabled(false);
        refreshLayout.setScrollLoadEnabled(false);
        msRecyclerView = refreshLayout.getRefreshableView();
        refreshLayout
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MSRecyclerView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<MSRecyclerView> refreshView) {
                        doConnect();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<MSRecyclerView> refreshView) {

                    }
                });

        msRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        msRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new DingDanAdapter(this, dataList);

        //给msRecyclerView 设置适配器
        msRecyclerView.setAdapter(adapter);
        // dataList is still empty here; rows appear once doConnect's response arrives.
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickLitener(new DingDanAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                // The handler only checks connectivity and shows a toast when offline; with a
                // network, tapping an item does nothing more.
                if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.showBottomtoast("check network");
                    return;
                }
            }
        });
        // The first load has to follow setAdapter because onResponse calls
        // adapter.notifyDataSetChanged.
        doConnect();
    }

    @Override
    public void doConnect() {
        // A GET request with headers from ParmsUtil and no paging parameters, so every call
        // fetches the whole list.
        OkHttpUtils.get().headers(ParmsUtil.getHeadMap()).url("https://api.broker.example/BrokerApi/PushMessage/general_messages ")
                .build()
                .execute(new JSONOBjectCallback(true, this) {
                    @Override
                    public void onError(Call call, final Exception e) {
                        // Both completion calls end whichever refresh indicator is showing,
                        // whether the request came from a pull or from doBusiness.
                        refreshLayout.onPullDownRefreshComplete();
                        refreshLayout.onPullUpRefreshComplete();
                        ToastUtil.showCentertoast("错误了...");
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        refreshLayout.onPullDownRefreshComplete();
                        refreshLayout.onPullUpRefreshComplete();
                        LogUtil.e("response", "url : " + response.toString());
                        // optInt returns 0 when "code" is absent, so a response without a code is
                        // handled as a success; any other code shows the server's msg.
                        if (response.optInt("code") == 0) {
                            try {
                                String json = response.optString("data");
                                // If "data" is missing, optString gives an empty string and Gson
                                // returns null, which goes to the empty branch; malformed JSON is
                                // caught below and the old list stays.
                                List<DingDan> contacttmp = new Gson().fromJson(json,
                                        new TypeToken<List<DingDan>>() {
                                        }.getType());
                                // An empty result hides the list and shows emptyView but does not
                                // clear dataList.
                                if (contacttmp == null || contacttmp.isEmpty()) {
                                    emptyView.setVisibility(View.VISIBLE);
                                    refreshLayout.setVisibility(View.GONE);
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                    refreshLayout.setVisibility(View. VISIBLE);
                                    // Replacing the contents in place keeps the adapter's
                                    // reference valid before it is notified.
                                    dataList.clear();
                                    dataList.addAll(contacttmp);
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else{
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
