/*
 * Hosts two ToHelpFragment tabs in a ViewPager, along with a country picker, an unread-message dot
 * and a cart count. doBusiness registers this fragment with EventBus and two app-wide broadcast
 * receivers, then doConnect posts the selected country ("0" at first). A successful response fills
 * inList and outList, sets the cart count and rebuilds both tabs. Choosing a country through
 * request 1004 replaces countryId, removes the old tabs and rebuilds them. destroy undoes the
 * registrations made in doBusiness.
 */
package cn.callezo.broker.ui.tohelp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseFragment;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.model.SelectAddressInfo;
import cn.callezo.broker.model.ToHelpEvent;
import cn.callezo.broker.model.ToHelpList;
import cn.callezo.broker.model.ToHelpMainList;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.support.view.PagerSlidingTabStrip;
import cn.callezo.broker.ui.address.RegionSelectActivity;
import cn.callezo.broker.ui.im.NetUtils;
import cn.callezo.broker.ui.login.LoginActivity;
import cn.callezo.broker.ui.mine.info.BindPhoneActivity;
import cn.callezo.broker.ui.tohelp.my_issue_list.MyIssueToHelpActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 希望代带主界面
 */
public class MainToHelpFragment extends BaseFragment {

	@Bind(R.id.all_world_layout)
	LinearLayout allWorldLayout;
	@Bind(R.id.all_world_text)
	TextView allWorldText;
	@Bind(R.id.all_world_icon)
	// 选择城市
	ImageView allWorkdIcon;
	@Bind(R.id.message_layout)
	RelativeLayout messageLayout;
	@Bind(R.id.message_red_icon)
	TextView messageRedIcon;
	@Bind(R.id.tabs)
	PagerSlidingTabStrip tabs;
	@Bind(R.id.tohelp_view_pager)
	ViewPager viewPager;
	@Bind(R.id.shopping_car_layout1)
	RelativeLayout shoppingCarLayout;
	@Bind(R.id.shopping_car_num1)
	TextView shoppingCarNum;
	// 用来记录希望代带购物车原来的数量
	private int originShoppingCarNum = 0;
	/**
	 * Sent as to_country by doConnect and passed to each tab as COUNTRY_ID. It is replaced by the
	 * id of the country picked in onActivityResult.
	 */
	private String countryId = "0";

	/**
	 * Argument key under which newInstance stores the showTab value.
	 */
	private static final String EXTRA_SHOW_TAB = "EXTRA_SHOW_TAB";
	/**
	 * Tab fragments in the same order as titles. MyAdapter.getItem reads this list, so it must
	 * hold two entries before initViews sets the adapter.
	 */
	List<Fragment> fragmentList = new ArrayList<Fragment>();

	/**
	 * Its length is the adapter's page count and must match the two fragments built by
	 * initFragments.
	 */
	String[] titles = new String[] { "带回境内", "带到境外" };
	private String countryName;
	/**
	 * Kept so onActivityResult can remove these tabs from the FragmentManager before building new
	 * ones.
	 */
	ToHelpFragment f1;
	ToHelpFragment f2;

	@Override
	public int bindLayout() {
		return R.layout.fragment_main_to_help;
	}

	@Override
	public void doBusiness() {
		// Must stay paired with the unregister in destroy; it enables onEventMainThread.
		EventBus.getDefault().register(this);
		// Keeps this fragment instance, with its fields, across configuration changes.
		setRetainInstance(true);
		// 接收消息
		IntentFilter filter = new IntentFilter(
				"sample.receive.msg.broadcast.action");
		// Registered on the application context, so destroy must unregister these same receiver
		// objects.
		MyApplication.getInstance().registerReceiver(broadcastReceiver, filter);
		// 清空消息
		IntentFilter filter1 = new IntentFilter(
				"sample.unreadCount.broadcast.action");
		MyApplication.getInstance().registerReceiver(broadcastReceiver1,
				filter1);
		// The first load uses countryId "0".
		doConnect();
	}

	/**
	 * Shows the red dot when a new-message broadcast arrives.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			messageRedIcon.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * Hides the red dot when the unread-count broadcast arrives.
	 */
	BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			messageRedIcon.setVisibility(View.GONE);
		}
	};

	/**
	 * All three targets pass the same gate: logged out opens LoginActivity, logged in without a
	 * phone number opens BindPhoneActivity, otherwise the target screen opens.
	 */
	@OnClick({ R.id.all_world_layout, R.id.message_layout,
			R.id.shopping_car_layout1 })
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.all_world_layout:
			if (MyApplication.getInstance().mUser.isLogin()) {
				if (!TextUtils.isEmpty(MyApplication.getInstance().mUser
						.getPhoneNo())) {
					Intent intent = new Intent(getActivity(),
							RegionSelectActivity.class);
					// 判断是选择国家还是国内城市 1 代表国家
					intent.putExtra("SELECT_ADDRESS_TYPE", 1);
					// 是否为选择国内城市 true 代表是选择国内城市 false代表否
					intent.putExtra("SELECT_ADDRESS_IS_CHOOSE_CITY", false);
					// Request code 1004 is matched in onActivityResult.
					startActivityForResult(intent, 1004);
				} else {
					startActivity(new Intent(getActivity(),
							BindPhoneActivity.class));
				}
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}

			break;

		case R.id.message_layout:// 消息功能

			if (MyApplication.getInstance().mUser.isLogin()) {
				if (!TextUtils.isEmpty(MyApplication.getInstance().mUser
						.getPhoneNo())) {
					// Fetches the IM token before RongIM opens its conversation list.
					NetUtils.getToken(getActivity());
					RongIM.getInstance().setMessageAttachedUserInfo(true);
					if (RongIM.getInstance() != null) {
						RongIM.getInstance()
								.startConversationList(getActivity());
					}
				} else {
					startActivity(new Intent(getActivity(),
							BindPhoneActivity.class));
				}
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}

			break;
		case R.id.shopping_car_layout1:
			if (MyApplication.getInstance().mUser.isLogin()) {
				if (!TextUtils.isEmpty(MyApplication.getInstance().mUser
						.getPhoneNo())) {
					startActivity(new Intent(getActivity(),
							MyIssueToHelpActivity.class));
				} else {
					startActivity(new Intent(getActivity(),
							BindPhoneActivity.class));
				}
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		}
	}

	/**
	 * 初始化fragement
	 */
	private void initFragments() {
		// Clearing keeps repeated calls from adding more than two tabs.
		fragmentList.clear();
		for (int i = 0; i < 2; i++) {

			if (i == 0) {
				f1 = new ToHelpFragment();

				Bundle bundle = new Bundle();
				// The subtraction runs before the concatenation: i=0 gives "1" for the first tab
				// and i=1 gives "0" for the second.
				bundle.putString("FOR_HELP_SUBJECT", 1 - i + "");
				bundle.putString("COUNTRY_ID", countryId + "");
				f1.setArguments(bundle);
				fragmentList.add(f1);

			} else {
				f2 = new ToHelpFragment();

				Bundle bundle = new Bundle();
				bundle.putString("FOR_HELP_SUBJECT", 1 - i + "");
				bundle.putString("COUNTRY_ID", countryId + "");
				f2.setArguments(bundle);

				fragmentList.add(f2);
			}
		}

	}

	/**
	 * 初始化视图
	 * 
	 */
	private void initViews() {
		// A fresh adapter is created on each call and reads the current fragmentList.
		MyAdapter myAdapter = new MyAdapter(getFragmentManager(), titles);
		viewPager.setAdapter(myAdapter);
		// The tab strip takes its labels from getPageTitle.
		tabs.setViewPager(viewPager);
		myAdapter.notifyDataSetChanged();
	}

	/**
	 * Stores showTab in the arguments under EXTRA_SHOW_TAB.
	 */
	public static Fragment newInstance(int showTab) {
		MainToHelpFragment findFragment = new MainToHelpFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(EXTRA_SHOW_TAB, showTab);
		findFragment.setArguments(bundle);
		return findFragment;
	}

	// 接收到设置购物车中数量的事件
	@Subscribe
	public void onEventMainThread(ToHelpEvent event) {
		// Adds the event's index to the running total, while the label is set to the event's index
		// itself.
		originShoppingCarNum = originShoppingCarNum + event.getIndex();
		shoppingCarNum.setText(event.getIndex() + "");
	}

	/**
	 * An inner class, so getItem reads whatever fragmentList holds when it is called. The page
	 * count comes from the titles passed in.
	 */
	public class MyAdapter extends FragmentPagerAdapter {
		String[] _titles;

		public MyAdapter(FragmentManager fm, String[] titles) {
			super(fm);
			_titles = titles;

		}

		@Override
		public CharSequence getPageTitle(int position) {
			return _titles[position];
		}

		@Override
		public int getCount() {
			return _titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			// position must be below fragmentList's size, which is two after initFragments.
			return fragmentList.get(position);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1004:
			// A cancelled picker can return null data or no country extra, and both cases leave
			// everything unchanged.
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null
						&& bundle
								.containsKey("SELECT_ADDRESS_COUNTRY_INFO")) {
					SelectAddressInfo.Info countryInfo = (SelectAddressInfo.Info) data
							.getSerializableExtra("SELECT_ADDRESS_COUNTRY_INFO");
					// The name goes on the header and the id becomes the COUNTRY_ID of the new
					// tabs.
					countryName = countryInfo.getCn();
					countryId = countryInfo.getId() + "";
					allWorldText.setText(countryName);
					FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					// FragmentPagerAdapter looks up existing pages by a tag built from the pager
					// id and position, and it reuses any it finds. The old tabs are therefore
					// removed synchronously with commitNow so the new adapter creates fresh ones.
					if (f1 != null) {
						fragmentTransaction.remove(f1);
					}
					if (f2 != null) {
						fragmentTransaction.remove(f2);
					}
					fragmentTransaction.commitNow();
					initFragments();
					// The tabs are rebuilt with the new countryId, and the list request is not
					// sent again here.
					initViews();
				}
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void doConnect() {
		// The only body parameter is the current country id.
		ArrayMap<String, String> arrayMap = new ArrayMap<String, String>();
		arrayMap.put("to_country", countryId + "");
		OkHttpUtils.post().headers(ParmsUtil.getHeadMap()).params(arrayMap)
				.url("https://www.broker-api.example/BrokerApi/Help/help").build()
				.execute(new JSONOBjectCallback(isShowLoading, getActivity()) {
					@Override
					public void onError(Call call, Exception e) {
						ToastUtil.showCentertoast("错误了..." + e);
						LogUtil.e("错误了 e....", e.toString());
					}

					@Override
					public void onResponse(JSONObject response) {

						LogUtil.e("response", "url : " + response.toString());

						// Only code 0 is handled. Any other code leaves the lists and the tabs as
						// they were.
						int optInt = response.optInt("code");
						try {
							if (optInt == 0) {
								// 解析数据
								String json = response.optString("data");
								// The "data" field is parsed into ToHelpMainList, which holds the
								// in list, the out list and help_count.
								ToHelpMainList contacttmp = new Gson()
										.fromJson(
												json,
												new TypeToken<ToHelpMainList>() {
												}.getType());

								// Clearing first means each successful response replaces the old
								// lists. A null or empty side leaves that list empty.
								outList.clear();
								inList.clear();
								if (contacttmp != null) {
									if (contacttmp.getIn() != null
											&& !contacttmp.getIn().isEmpty()) {
										inList.addAll(contacttmp.getIn());
									}
									if (contacttmp.getOut() != null
											&& !contacttmp.getOut().isEmpty()) {
										outList.addAll(contacttmp.getOut());
									}

									if (contacttmp.getHelp_count() != null
											&& !contacttmp.getHelp_count()
													.isEmpty()) {
										shoppingCarNum.setText(contacttmp
												.getHelp_count());
										// A non-numeric count throws at this parse, and the catch
										// below ends the handler before the tabs are rebuilt.
										originShoppingCarNum = Integer
												.parseInt(contacttmp
														.getHelp_count());
										// The cart count is also kept on the application object.
										MyApplication.getInstance().shoppingCarCount = originShoppingCarNum;
									}

								} else {
									ToastUtil.showCentertoast("对不起，暂无数据");
								}

								// Tabs are rebuilt even when the data is null, after the no-data
								// toast.
								fragmentList.clear();
								initFragments();
								initViews();

							}
						} catch (Exception e) {
						}
					}
				});
	}

	/**
	 * Filled from the response's out array on each successful doConnect, as inList is from the in
	 * array.
	 */
	public List<ToHelpList> outList = new ArrayList<ToHelpList>();

	public List<ToHelpList> inList = new ArrayList<ToHelpList>();
	/**
	 * Passed to the callback constructor and never changed in this class.
	 */
	private boolean isShowLoading = false;

	@Override
	public void resume() {

	}

	@Override
	public void destroy() {
		// Each registration from doBusiness is undone here with the same receiver objects.
		EventBus.getDefault().unregister(this);
		MyApplication.getInstance().unregisterReceiver(broadcastReceiver);
		MyApplication.getInstance().unregisterReceiver(broadcastReceiver1);
	}

	@Override
	public void pause() {

	}

}
