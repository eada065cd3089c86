/*
 * Lists the help requests the user has published. doBusiness sets the title, the publish button,
 * the pull-to-refresh recycler and its adapter, and starts loading the user info. resume and
 * pull-down call doConnect, which fetches the task list, refills forHelpLists in place and
 * switches between the list and the empty view. Tapping a row opens OrderDetailActivity with that
 * row's ID. getUserInfo stores the identity-card and passport status on the application object.
 */
package cn.callezo.broker.ui.forhelp.my_issue_list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.model.ToHelpList;
import cn.callezo.broker.model.UserInfo;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.NetworkUtils;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.support.view.MSRecyclerView;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshBase;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;
import cn.callezo.broker.ui.forhelp.detail.OrderDetailActivity;
import cn.callezo.broker.ui.forhelp.issue.ForHelpActivity;
import cn.callezo.broker.ui.login.LoginActivity;
import cn.callezo.broker.ui.mine.info.BindPhoneActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我发布的求带页面
 */
public class MyIssueForHelpActivity extends BaseActivity {

    @Bind(R.id.empty_view)
    LinearLayout emptyView;
    @Bind(R.id.issue_for_help_btn)
    TextView issueForHelpBtn;
    @Bind(R.id.main_list)
    PullToRefreshRecylceView refreshLayout;
    private MSRecyclerView msRecyclerView;

    private boolean isRefresh = true;
    private boolean isPullUp = false;
    private MyIssueForHelpAdapter adapter;
    private boolean isShow = true;
    private int page = 1;
    /**
     * The adapter is given this same list instance, so onResponse clears and refills it in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<ToHelpList> forHelpLists = new ArrayList<>();
    private UserInfo userInfo;

    @Override
    public int bindLayout() {
        return R.layout.activity_my_issue_for_help;
    }

    @Override
    public void doBusiness() {
        initTitle();
        my_title.setText("我发布的求带");
        getUserInfo();
        issueForHelpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: not logged in goes to login, logged in without a phone
                // number goes to phone binding, and only then does publishing open.
                if (MyApplication.getInstance().mUser.isLogin()) {
                    if (!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {
                        startActivity(new Intent(getApplicationContext(), ForHelpActivity.class));
                        // This screen closes only on the path that opens publishing.
                        finish();
                    } else {
                        startActivity(new Intent(getApplicationContext(), BindPhoneActivity.class));
                    }
                } else {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                }
            }
        });
        // Pull-up and scroll loading are both off, which leaves pull-down as the refresh gesture.
        refreshLayout.setPullLoadEnabled(false);        //上拉加载
        refreshLayout.setScrollLoadEnabled(false);      //滚动加载
        msRecyclerView = refreshLayout.getRefreshableView();
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MSRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MSRecyclerView> refreshView) {
                // A pull-down always reloads from the first page.
                page = 1;
                isShow = false;
                doConnect();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MSRecyclerView> refreshView) {
                isPullUp = true;
                page++;
                doConnect();
            }
        });

        msRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        msRecyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new MyIssueForHelpAdapter(this, forHelpLists);
        adapter.setOnItemClickLitener(new MyIssueForHelpAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // With no network, the tap only shows a toast and does not navigate.
                if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.showBottomtoast("check network");
                }else{
                    Bundle bundle = new Bundle();
                    Intent mIntent = new Intent(getApplicationContext(),OrderDetailActivity.class);
                    // Stored under the key that OrderDetailActivity reads the ID from; if that
                    // lookup comes back empty, the detail screen finishes.
                    bundle.putSerializable("FOR_HELP_DETAIL_ID",forHelpLists.get(position).getId());
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                }
            }
        });
        msRecyclerView.setAdapter(adapter);
        // At this point the list is still empty; rows arrive once doConnect runs from resume or a
        // pull-down.
        adapter.notifyDataSetChanged();

    }

    @Override
    public void doConnect() {
        OkHttpUtils.get().headers(ParmsUtil.getHeadMap()).url("https://www.broker.example/BrokerApi/Task/my_task").build().execute(new JSONOBjectCallback(false, getApplicationContext()) {
            @Override
            public void onError(Call call, Exception e) {
                // Both completion calls are made because the request may have come from either
                // gesture, and a refresh indicator left running would keep spinning.
                refreshLayout.onPullDownRefreshComplete();//刷新结束
                refreshLayout.onPullUpRefreshComplete();
                ToastUtil.showCentertoast("错误了...");
                LogUtil.e("eee", "url : " + e.toString());
            }

            @Override
            public void onResponse(JSONObject response) {
                refreshLayout.onPullDownRefreshComplete();//刷新结束
                refreshLayout.onPullUpRefreshComplete();
                LogUtil.e("response", "url : " + response.toString());
                // The code is compared as the string "0", so a numeric 0 in the JSON also matches
                // through optString.
                if (response.optString("code").equals("0")) {
                    try {
                        String json = response.optString("data");
                        // Parsing happens before the clear, so if it throws, the catch below
                        // leaves the previous rows in place.
                        List<ToHelpList> contacttmp = new Gson().fromJson(json, new TypeToken<List<ToHelpList>>(){}.getType());
                        // The list is replaced, not appended: a fresh result overwrites all
                        // earlier rows.
                        forHelpLists.clear();
                        if (contacttmp!=null && !contacttmp.isEmpty()){
                            emptyView.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            forHelpLists.addAll(contacttmp);
                            adapter.notifyDataSetChanged();
                        }else{
                            // On an empty or null result, the adapter is not notified, but the
                            // list view is hidden and the empty view is shown.
                            emptyView.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                        LogUtil.e("e", "size : " + forHelpLists.size());
                    } catch (Exception e) {
                        LogUtil.e("e", "url : " + e.toString());
                    }
                }else{
                    // Any non-zero code shows the server's message and leaves the current list
                    // unchanged.
                    ToastUtil.showBottomtoast(response.optString("msg"));
                }
            }
        });
    }

    public void getUserInfo(){
        OkHttpUtils.get().headers(ParmsUtil.getHeadMap()).url("https://www.broker.example/BrokerApi/My/user_base_info").build().execute(new JSONOBjectCallback(this) {
            @Override
            public void onError(Call call, Exception e) {
                LogUtil.e("response", "url : " + e.toString());
                ToastUtil.showBottomtoast("网络不给力");
            }

            @Override
            public void onResponse(JSONObject response) {
                LogUtil.e("response", "url : " + response.toString());
                // optInt returns 0 when code is missing or not numeric, so such a response is
                // treated as success.
                if (response.optInt("code") == 0) {
                    try {
                        // getString throws JSONException when data is missing; the empty catch
                        // then leaves the stored statuses at their previous values.
                        String json = response.getString("data");
                        userInfo = new Gson().fromJson(json, new TypeToken<UserInfo>(){}.getType());
                        MyApplication.getInstance().idCardStatus = userInfo.getIdcard_status();
                        MyApplication.getInstance().passPortStatus = userInfo.getPassport_status();
                    } catch (JSONException e) {

                    }
                }else{
                    ToastUtil.showBottomtoast(response.optString("msg"));
                }
            }
        });
    }

    @Override
    public void resume() {
        // Each call to resume reloads the list, so it is refreshed after returning from the detail
        // or publish screens.
        doConnect();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void pause() {

    }
}
