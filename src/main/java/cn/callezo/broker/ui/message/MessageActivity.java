/*
 * Message centre screen: a header with five entry rows sits above a list of messages fetched from
 * the server. doBusiness configures the pull-to-refresh wrapper and its recycler view, attaches
 * the header and a MessageAdapter built over the shared dataList, then calls doConnect once.
 * doConnect GETs the info endpoint, parses "data" with Gson into Message objects and replaces the
 * contents of dataList before notifying the adapter. The chat row registers the current user with
 * the IM layer through NetUtils and opens RongIM's conversation list.
 */
package cn.callezo.broker.ui.message;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.model.Message;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.NetworkUtils;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.support.view.MSRecyclerView;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshBase;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;
import cn.callezo.broker.ui.im.MyReceiveMessageListener;
import cn.callezo.broker.ui.im.NetUtils;
import cn.callezo.broker.ui.message.submessage.DingdanActivity;
import cn.callezo.broker.ui.message.submessage.JiaoYIActivity;
import cn.callezo.broker.ui.message.submessage.MsgCommentActivity;
import cn.callezo.broker.ui.message.submessage.PingTaiActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class MessageActivity extends BaseActivity {
    /**
     * The adapter is given this same list instance, so it must be changed in place with clear and
     * addAll, never reassigned, or the adapter keeps showing the old list.
     */
    private List<Message> dataList = new ArrayList<>();
    private MessageAdapter adapter;
    MSRecyclerView msRecyclerView;
    @Bind(R.id.listview)
    PullToRefreshRecylceView refreshLayout;
    private DisplayImageOptions options;

    @Override
    public int bindLayout() {
        return R.layout.activity_message;
    }

    @Override
    public void doBusiness() {
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                        // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisk(false)
                .build();
        initTitle();
        my_title.setText("消息");
        // Pull-down, pull-up and scroll loading are all switched off, so loading here comes from
        // the doConnect call at the end of doBusiness.
        refreshLayout.setPullLoadEnabled(false);
        refreshLayout.setPullRefreshEnabled(false);
        refreshLayout.setScrollLoadEnabled(false);
        msRecyclerView = refreshLayout.getRefreshableView();
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MSRecyclerView>() {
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
        // The header row built by getHeaderView is placed above the message items.
        msRecyclerView.setHeaderView(getHeaderView());
        adapter = new MessageAdapter(this, dataList);
        msRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickLitener(new MessageAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // An item click only checks connectivity and shows a toast when offline; nothing
                // else happens on click.
                if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.showBottomtoast("check network");
                }
            }
        });

        doConnect();
    }

    private View getHeaderView(){
        // Inflated with no parent, so the root's XML layout params are not applied here.
        View view=View.inflate(getApplicationContext(), R.layout.v_message_header_view,null);

        // Each of these four rows opens its sub-screen with no extras.
        view.findViewById(R.id.pingtai_huodong_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), PingTaiActivity.class);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.comment_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MsgCommentActivity.class);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.dingdan_zhushou_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), DingdanActivity.class);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.jiaoyi_xinxi_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), JiaoYIActivity.class);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.liaotian_massage_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads id, name and photo URL from MyApplication's current user, so mUser must be
                // set or this click throws.
                Map<String,String> parmas=new HashMap<>();
                parmas.put("userId",MyApplication.getInstance().mUser.getUserId());
                parmas.put("name", MyApplication.getInstance().mUser.getUserName());
                parmas.put("portraitUri",MyApplication.getInstance().mUser.getPhotoUrl());
                NetUtils.getUserInfoToken(parmas);
                //设置接收消息监听器
                RongIM.getInstance().setMessageAttachedUserInfo(true);
                RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
                if (RongIM.getInstance() != null)
                    RongIM.getInstance().startConversationList(MessageActivity.this);
            }
        });

        return view;
    }

    @Override
    public void doConnect() {
        OkHttpUtils
                .get()
                .headers(ParmsUtil.getHeadMap())
                .url("https://www.broker-api.example/BrokerApi/Flying/info")
                .build()
                .execute(new JSONOBjectCallback(true,this){
                    @Override
                    public void onError(Call call, Exception e) {
                        // Both completion calls run on error and on success, so a refresh
                        // indicator is reset either way.
                        refreshLayout.onPullDownRefreshComplete();
                        refreshLayout.onPullUpRefreshComplete();
                        ToastUtil.showCentertoast("错误了...");
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        refreshLayout.onPullDownRefreshComplete();
                        refreshLayout.onPullUpRefreshComplete();
                        LogUtil.e("response", "url : " + response.toString());
                        // optInt gives 0 when "code" is missing, so such a response is handled as
                        // success.
                        if (response.optInt("code") == 0) {
                            try {
                                String json = response.optString("data");
                                // optString gives "" when "data" is missing, and Gson returns null
                                // for that, which leads to the no-data toast; malformed data
                                // throws before clear and is swallowed, leaving the list
                                // unchanged.
                                List<Message> contacttmp = new Gson().fromJson(json, new TypeToken<List<Message>>(){}.getType());
                                // Old items are dropped before new ones are added, so each
                                // response replaces the list instead of appending.
                                dataList.clear();
                                if (contacttmp != null) {
                                    dataList.addAll(contacttmp);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastUtil.showCentertoast("对不起，暂无数据");
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            // On a nonzero code only the server message is shown and the list is
                            // left as it was.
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
