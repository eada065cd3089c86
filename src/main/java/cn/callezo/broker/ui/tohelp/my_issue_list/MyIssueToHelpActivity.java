/*
 * Lists the current user's help tasks in a pull-to-refresh RecyclerView. doBusiness sets up the
 * title, the button that posts an event and closes the screen, the pull-down listener and the
 * adapter over the shared toHelpLists. doConnect sends a GET with common headers. On a reply with
 * code 0 it parses the data array, refills toHelpLists and switches between the empty view and the
 * list. resume calls doConnect, so the list reloads each time the screen comes back, and tapping a
 * row opens ToHelpDetailActivity with that row's id.
 */
package cn.callezo.broker.ui.tohelp.my_issue_list;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.model.MainEvent;
import cn.callezo.broker.model.ToHelpList;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.NetworkUtils;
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

public class MyIssueToHelpActivity extends BaseActivity {

	@Bind(R.id.main_list)
	PullToRefreshRecylceView refreshLayout;
	@Bind(R.id.empty_view)
	LinearLayout emptyView;
	@Bind(R.id.issue_to_help_btn)
	TextView issueToHelpBtn;

	private MSRecyclerView msRecyclerView;
	private MyIssueToHelpAdapter adapter;
	private boolean isRefresh = true;
	private boolean isPullUp = false;
	private boolean isShow = true;
	private int page = 1;
	/**
	 * The same list object is given to the adapter and refilled by doConnect, so it must be
	 * changed in place and never replaced.
	 */
	private List<ToHelpList> toHelpLists = new ArrayList<>();

	@Override
	public int bindLayout() {
		return R.layout.activity_my_issue_to_help;
	}

	@Override
	public void doBusiness() {

		initTitle();
		my_title.setText("我的帮带任务");

		issueToHelpBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Posts MainEvent(0) on the default EventBus before finishing, so subscribers
				// receive it while this screen closes.
				EventBus.getDefault().post(new MainEvent(0));
				MyIssueToHelpActivity.this.finish();
			}
		});

		// Pull-up and scroll loading are both off, so only a pull-down starts a reload.
		refreshLayout.setPullLoadEnabled(false);
		refreshLayout.setScrollLoadEnabled(false);

		// The layout manager, animator and adapter go on the RecyclerView inside the pull
		// container, not on the container.
		msRecyclerView = refreshLayout.getRefreshableView();
		// 下拉刷新事件监听

		refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MSRecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<MSRecyclerView> refreshView) {
				page = 1;
				isShow = false;
				doConnect();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<MSRecyclerView> refreshView) {
				isPullUp = true;
				page += 1;
				doConnect();
			}
		});

		msRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		msRecyclerView.setItemAnimator(new DefaultItemAnimator());
		adapter = new MyIssueToHelpAdapter(this, toHelpLists);
		adapter.setOnItemClickLitener(new MyIssueToHelpAdapter.OnItemClickLitener() {
			@Override
			public void onItemClick(View view, int position) {

				// Without a connection only a toast is shown. Otherwise the tapped position
				// indexes toHelpLists to get the id to open.
				if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
					ToastUtil.showBottomtoast("check network");
				} else {
					Intent mIntent = new Intent(getApplicationContext(), ToHelpDetailActivity.class);
					// The extra key matches the one ToHelpDetailActivity reads.
					mIntent.putExtra("TO_HELP_DETAIL_ID", toHelpLists.get(position).getId());
					startActivity(mIntent);
				}
			}
		});
		msRecyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void doConnect() {

		String url = "https://www.broker-api.example/BrokerApi/Help/my_help";

		OkHttpUtils
				.get()
				.headers(ParmsUtil.getHeadMap())
				.url(url)
				.build()
				.execute(new JSONOBjectCallback(false, getApplicationContext()) {
					@Override
					public void onError(Call call, Exception e) {

						// Both completions run on every outcome, so the indicator stops whichever
						// gesture started the request.
						refreshLayout.onPullDownRefreshComplete();
						refreshLayout.onPullUpRefreshComplete();

						ToastUtil.showCentertoast("错误了...");
						LogUtil.e("eee", "url : " + e.toString());

					}

					@Override
					public void onResponse(JSONObject response) {

						refreshLayout.onPullDownRefreshComplete();
						refreshLayout.onPullUpRefreshComplete();

						LogUtil.e("response", "url : " + response.toString());

						// A code of 0 means success; any other code shows the server's msg text
						// instead.
						if (response.optInt("code") == 0) {
							try {
								String json = response.optString("data");

								// An empty data string skips the whole update, leaving the
								// previous list and view visibility as they were.
								if (!json.isEmpty() && !json.equals(false)) {
									// If parsing throws, the catch below logs it before clear has
									// run, so the old list stays.
									List<ToHelpList> contacttmp = new Gson().fromJson(json, new TypeToken<List<ToHelpList>>() {}.getType());

									// Clearing happens before the result is checked, so an empty
									// reply also empties the list. In that branch the container is
									// hidden rather than the adapter being notified.
									toHelpLists.clear();
									if (contacttmp == null || contacttmp.isEmpty()) {
										emptyView.setVisibility(View.VISIBLE);
										refreshLayout.setVisibility(View.GONE);

									} else {
										emptyView.setVisibility(View.GONE);
										refreshLayout.setVisibility(View.VISIBLE);
										// For a reply of three items the list then holds exactly
										// those three: it replaces rather than appends, and the
										// empty view is hidden.
										toHelpLists.addAll(contacttmp);
										adapter.notifyDataSetChanged();
									}

								}

							} catch (Exception e) {
								LogUtil.e("e", "url : " + e.toString());
							}

						} else {
							ToastUtil.showBottomtoast(response.optString("msg"));
						}
					}
				});

	}

	@Override
	public void resume() {
		// Each resume sends a new request, which also performs the first load when the screen
		// opens.
		doConnect();
	}

	@Override
	public void destroy() {

	}

	@Override
	public void pause() {

	}
}
