/*
 * Screen listing the current user's comment messages. doBusiness sets the title and configures
 * pull-down refresh only. It attaches a MsgCommentAdapter over dataList and wires row clicks to
 * open CommentListActivity for that comment's post, then loads data. doConnect fetches the list
 * over HTTP and replaces dataList's contents in place, so the adapter sees them after
 * notifyDataSetChanged. It switches between the list and emptyView depending on whether any items
 * came back.
 */
package cn.callezo.broker.ui.message.submessage;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.model.MsgComment;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.NetworkUtils;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.support.view.MSRecyclerView;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshBase;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;
import cn.callezo.broker.ui.comment.list.CommentListActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class MsgCommentActivity extends BaseActivity {

    @Bind(R.id.listview)
    PullToRefreshRecylceView refreshLayout;
    /**
     * Not bound by ButterKnife; it is taken from refreshLayout in doBusiness, and it is null until
     * then.
     */
    MSRecyclerView msRecyclerView;
    @Bind(R.id.empty_view)
    TextView emptyView;
    /**
     * The same list instance is handed to the adapter, so it must be cleared and refilled rather
     * than reassigned.
     */
    private List<MsgComment> dataList = new ArrayList<>();
    private MsgCommentAdapter adapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_msg_comment;
    }

    @Override
    public void resume() {

    }

    @Override
    public void doBusiness() {
        initTitle();
        my_title.setText("评论消息");
        // Pull-up and scroll loading are off, so only a pull-down gesture or the initial call
        // reloads; onPullUpToRefresh is left empty.
        refreshLayout.setPullLoadEnabled(false);
        refreshLayout.setScrollLoadEnabled(false);
        msRecyclerView = refreshLayout.getRefreshableView();
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MSRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MSRecyclerView> refreshView) {
                MsgCommentActivity.this.doConnect();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MSRecyclerView> refreshView) {

            }
        });
        msRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        msRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MsgCommentAdapter(this, dataList);

        msRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickLitener(new MsgCommentAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Network availability is checked before opening details; without a network only a
                // toast is shown.
                if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.showBottomtoast("check network");
                } else {
                    Intent intent = new Intent(getApplicationContext(), CommentListActivity.class);
                    // Passes the tapped item's post id under the key FLY_LINE_DETAIL_ID, looked up
                    // by the position given by the adapter.
                    intent.putExtra("FLY_LINE_DETAIL_ID", dataList.get(position).getPost_id());
                    startActivity(intent);
                }
            }
        });
        // The first load happens only after the adapter and listeners exist, because onResponse
        // calls adapter.notifyDataSetChanged.
        doConnect();
    }

    @Override
    public void doConnect() {
        OkHttpUtils
                .get()
                .headers(ParmsUtil.getHeadMap())
                .url("https://www.broker.example/BrokerApi/Flying/to_my_comments")
                .build()
                .execute(new JSONOBjectCallback(true, this) {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Both refresh indicators are completed on error as well as on response,
                        // so the pull-down spinner stops either way.
                        refreshLayout.onPullDownRefreshComplete();
                        refreshLayout.onPullUpRefreshComplete();
                        ToastUtil.showCentertoast("错误了...");
                    }

                    @Override
                    public void onResponse(JSONObject obj) {
                        refreshLayout.onPullDownRefreshComplete();
                        refreshLayout.onPullUpRefreshComplete();
                        LogUtil.e("response", "url : " + obj.toString());
                        // A code of "0" means success; any other code shows the server's msg text
                        // and leaves the current list unchanged.
                        if (obj.optString("code").equals("0")) {
                            try {
                                String json = obj.optString("data");
                                // Parsing happens before dataList is cleared, so malformed data
                                // throws into the catch and the previously shown items stay.
                                List<MsgComment> contacttmp = new Gson().fromJson(json, new TypeToken<List<MsgComment>>() {
                                }.getType());
                                dataList.clear();
                                // A null or empty result shows emptyView and hides the whole
                                // refresh list.
                                if (contacttmp == null || contacttmp.isEmpty()) {
                                    emptyView.setVisibility(View.VISIBLE);
                                    refreshLayout.setVisibility(View.GONE);

                                } else {
                                    emptyView.setVisibility(View.GONE);
                                    refreshLayout.setVisibility(View.VISIBLE);
                                    dataList.clear();
                                    dataList.addAll(contacttmp);
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {

                                Log.e("3333eeeee", e.toString());
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.showBottomtoast(obj.optString("msg"));
                        }
                    }
                });

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }
}
