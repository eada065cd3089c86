/*
 * Shows a pull-to-refresh list of fly-line items for one destination country. It posts the country
 * id to a remote endpoint and parses the response's "data" array with Gson into a list that also
 * backs the adapter. doBusiness registers with EventBus, reads the id argument, wires up the list
 * and item clicks, then sends the first request. Resume, pull-down and two EventBus event types
 * each send the same request again, and every successful response replaces the list contents.
 * destroy clears the list and unregisters from EventBus, balancing the registration made in
 * doBusiness.
 */
package cn.callezo.broker.ui.flyline;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseFragment;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.model.FlyLineListItem;
import cn.callezo.broker.model.MainEvent;
import cn.callezo.broker.model.UpdateEvent;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.support.view.MSRecyclerView;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshBase;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;
import cn.callezo.broker.ui.comment.list.CommentListActivity;
import cn.callezo.broker.ui.login.LoginActivity;
import cn.callezo.broker.ui.mine.info.BindPhoneActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class InfoDetailsFragment extends BaseFragment {
    @Bind(R.id.recycler_view)
    PullToRefreshRecylceView refreshLayout;

    /**
     * The adapter holds this same list instance, so the refresh handler and the response callback
     * change it in place and then notify the adapter.
     */
    List<FlyLineListItem> mListItem = new ArrayList<>();
    MSRecyclerView msRecyclerView;
    FlyLineRecyclerViewAdapter adapter;

    private boolean isRefresh = true;
    private boolean isPullUp = false;
    private boolean isShow = true;
    private int page = 1;
    /**
     * Sent as to_country_id; it stays "0" when the arguments lack FLY_LINE_COUNTRY_ID.
     */
    private String id = "0";

    @Override
    public int bindLayout() {
        return R.layout.info_details_fragment;
    }

    @Override
    public void pause() {

    }

    @Override
    public void doBusiness() {
        // Paired with the unregister in destroy; registering the same instance twice without an
        // unregister in between would make EventBus throw.
        EventBus.getDefault().register(this);

        if (getArguments() != null && getArguments().containsKey("FLY_LINE_COUNTRY_ID")) {
            id = getArguments().getString("FLY_LINE_COUNTRY_ID");
        }
        // Pull-up and scroll loading are both off, so only pull-down ever fires the listener
        // below.
        refreshLayout.setPullLoadEnabled(false);
        refreshLayout.setScrollLoadEnabled(false);
        msRecyclerView = refreshLayout.getRefreshableView();
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MSRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MSRecyclerView> refreshView) {
                page = 1;
                isShow = false;
                doConnect();
                // Runs just after the request is sent; the asynchronous response clears the list
                // again before filling it, so the list stays empty until that response arrives.
                mListItem.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MSRecyclerView> refreshView) {
            }
        });

        msRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        msRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new FlyLineRecyclerViewAdapter(getActivity(), getActivity(), mListItem, 0);
        msRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Item clicks are gated: a user who is not logged in goes to login, a logged-in user
        // without a phone number goes to phone binding, and only a user with both opens the
        // comment list for that item.
        adapter.setOnItemClickLitener(new FlyLineRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                if (MyApplication.getInstance().mUser.isLogin()) {
                    if (!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(getActivity(), CommentListActivity.class);
                        // Uses the adapter position directly as an index into mListItem, so the
                        // adapter's positions must match the list order.
                        bundle.putString("FLY_LINE_DETAIL_ID", mListItem.get(position).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    else {
                        startActivity(new Intent(getActivity(), BindPhoneActivity.class));
                    }

                }
                else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        doConnect();
    }

    @Override
    public void doConnect() {
        Map<String, String> treeMap = new HashMap<>();
        treeMap.put("to_country_id", id);

        OkHttpUtils.post()
                .headers(ParmsUtil.getHeadMap())
                .params(treeMap)
                .url("https://www.broker-api.example/BrokerApi/Flying/flying")
                .build()
                .execute(new JSONOBjectCallback(true, getActivity()) {
                    @Override
                    public void onError(Call call, Exception e) {
                        //here to stop refresh
                        refreshLayout.onPullDownRefreshComplete();
                        refreshLayout.onPullUpRefreshComplete();
                        ToastUtil.showCentertoast("错误了...");
                        LogUtil.e("e", "url : " + e.toString());
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        refreshLayout.onPullDownRefreshComplete();
                        refreshLayout.onPullUpRefreshComplete();
                        LogUtil.e("response", "url : " + response.toString());
                        // A missing or non-numeric code makes parseInt throw here, outside the try
                        // below, and any nonzero code leaves the list as it was.
                        if (Integer.parseInt(response.optString("code")) == 0) {
                            try {
                                String json = response.optString("data");
                                List<FlyLineListItem> flyLineListItems = new Gson().fromJson(json, new TypeToken<List<FlyLineListItem>>() {
                                }.getType());
                                // Replaces rather than appends: a null or empty result leaves the
                                // list empty, and the adapter is notified either way.
                                mListItem.clear();
                                if (flyLineListItems != null && !flyLineListItems.isEmpty()) {
                                    mListItem.addAll(flyLineListItems);
                                }
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                LogUtil.e("e", "eeeee : " + e.toString());
                            }

                        }
                    }

                });
    }

    @Override
    public void resume() {
        // Reloads each time the fragment resumes, in addition to the first load in doBusiness.
        doConnect();
    }

    @Subscribe
    public void onEventMainThread(UpdateEvent event) {
        // Only an UpdateEvent with index 1 triggers a reload; every other index is ignored.
        if (event.getIndex() == 1) {
            doConnect();
        }
    }

    @Subscribe
    public void onEventMainThread(MainEvent event) {
        // Only a MainEvent with index 2 triggers a reload.
        if (event.getIndex() == 2) {
            doConnect();
        }
    }

    @Override
    public void destroy() {
        // releaseImageView is only called when the bound view exists.
        if (refreshLayout != null) {
            refreshLayout.getHeaderLoadingLayout().releaseImageView();
        }
        mListItem.clear();
        EventBus.getDefault().unregister(this);
    }

}
