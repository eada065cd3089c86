/*
 * Screen for picking a region: a domestic city for bringing back when type is 0, or a destination
 * country for bringing to for any other type. doBusiness reads type and isChooseCity from the
 * launch extras, installs the listeners and then calls doConnect. doConnect downloads the country
 * and city data, fills the list fields, sorts the list to show, adds a header grid through
 * addHeader and sets the matching adapter. A pick either returns a result with code 1004 at once,
 * or opens CityActivity or AddressSearchActivity, whose replies onActivityResult passes back up
 * with the same code. The downloaded lists are also copied into lists held on MyApplication.
 */
package cn.callezo.broker.ui.address;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.model.SelectAddressInfo;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.support.view.NoScrollGridView;
import cn.callezo.broker.support.view.sort.CharacterParser;
import cn.callezo.broker.support.view.sort.PinyinComparator;
import cn.callezo.broker.support.view.sort.CityPinyinComparator;
import cn.callezo.broker.support.view.sort.SideBar;
import cn.callezo.broker.support.view.sort.SortAdapter;
import cn.callezo.broker.support.view.sort.CitySortAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 地区选择界面
 */
public class RegionSelectActivity extends BaseActivity {
	@Bind ( R.id.search_my_back )
	ImageView backImg;
	@Bind ( R.id.sidebar )
	SideBar sideBar;
	@Bind ( R.id.dialog )
	TextView dialog;
	@Bind ( R.id.lv_contacts )
	ListView sortListView;
	@Bind ( R.id.fun_search_layout )
	LinearLayout searchLayout;
	@Bind ( R.id.fun_search_textview )
	TextView seachEdit;
	/**
	 * Adapter for the bring-to country list. doConnect creates it only when type is not 0, so it
	 * stays null on the bring-back screen, and the sidebar listener relies on that.
	 */
	private SortAdapter adapter;
	/**
	 * Adapter for the bring-back city list, created only when type is 0.
	 */
	private CitySortAdapter adapter1;
	private CharacterParser characterParser;
	/**
	 * Rows shown by adapter: stripped copies of bringToCountry built by filledData1, in the same
	 * sorted order, so a row index maps back to bringToCountry.
	 */
	private List<SelectAddressInfo.Bringto> SourceDateList = new ArrayList<SelectAddressInfo.Bringto>();
	private PinyinComparator pinyinComparator;
	private CityPinyinComparator pinyinComparator1;
	private boolean isShow = true;
	private HomePageGrideViewAdapter gridViewAdapter;
	/**
	 * Title of the header row, set in addHeader from type and from whether my_flying has entries.
	 */
	private TextView catalog;
	private MyFlyingGrideViewAdapter myFlyingGrideViewAdapter;
	private NoScrollGridView noScrollGridView;
	/**
	 * 0 selects the bring-back flow and any other value the bring-to flow; 2 also swaps the
	 * hot-countries header for the trip list when my_flying has entries.
	 */
	private int type = 0;
	/**
	 * When false, bring-to picks return the country itself instead of opening CityActivity.
	 */
	private boolean isChooseCity = true;// 是否选择城市作为 选择 地区的终点
	/*
	 new一堆新的 数据结构存储从网络端获取的数据
	 */
	List<SelectAddressInfo.MyFlying> my_flying = new ArrayList<SelectAddressInfo.MyFlying>(); // 存储我的行程国家信息
	List<SelectAddressInfo.City> my_flyingCity = new ArrayList<SelectAddressInfo.City>(); // 存储 我的行程国家对应的城市信息
	List<SelectAddressInfo.Hotcity> hotcity_internal = new ArrayList<SelectAddressInfo.Hotcity>(); // 存储国内热门城市信息
	List<SelectAddressInfo.Hotcity> hotcity_oversea = new ArrayList<SelectAddressInfo.Hotcity>(); // 热门国家及其所含城市 信息
	List<SelectAddressInfo.Bringback> bringbackCountry = new ArrayList<SelectAddressInfo.Bringback>(); // 存储带回(我在)国的国家数据信息
	/**
	 * Filled in doConnect by joining the city lists of each bringback country, then sorted in
	 * place; list rows map back to it by index.
	 */
	List<SelectAddressInfo.City> bringbackCity = new ArrayList<SelectAddressInfo.City>(); // 存储带回我在国对应的城市信息
	List<SelectAddressInfo.Bringto> bringToCountry = new ArrayList<SelectAddressInfo.Bringto>(); // 存储 带去国国家信息
	List<SelectAddressInfo.City> bringToCitys = new ArrayList<SelectAddressInfo.City>(); // 存储 带去国对应的城市信息

	@Override
	public int bindLayout() {
		return R.layout.activity_region_select;
	}

	@Override
	public void doBusiness() {
		// The back button closes the screen without setting a result.
		backImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Extras are optional: without them type stays 0 and isChooseCity stays true.
		Bundle bundle = getIntent().getExtras();
		if ( bundle != null ) {
			if ( bundle.containsKey("SELECT_ADDRESS_TYPE") ) { // 判断界面  标识 0表示带回   不为0  则表示 带去
				type = bundle.getInt("SELECT_ADDRESS_TYPE");
			}
			if ( bundle.containsKey("SELECT_ADDRESS_IS_CHOOSE_CITY") ) {
				isChooseCity = bundle.getBoolean("SELECT_ADDRESS_IS_CHOOSE_CITY");
			}
		}
		// The parser and comparators must exist before doConnect's response arrives, because
		// sorting and sort letters use them.
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		pinyinComparator1 = new CityPinyinComparator();
		sideBar.setTextView(dialog);
		// Hands the search screen the full country list of the current flow; its reply comes back
		// through onActivityResult under request code 1005. The casts work because both fields
		// hold ArrayLists, which implement Serializable.
		searchLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				Intent intent = new Intent(RegionSelectActivity.this, AddressSearchActivity.class);
				if ( type == 0 ) {
					bundle.putSerializable("SELECT_ADDRESS_BRING_BACK", (Serializable)bringbackCountry); // 传递bringbackCountry 带回国信息
				} else {
					bundle.putSerializable("SELECT_ADDRESS_BRING_TO", (Serializable)bringToCountry); // 传递 带去国信息
				}
				intent.putExtras(bundle);
				startActivityForResult(intent, 1005);
			}
		});
		/**
		 * 设置右侧SideBar触摸监听 触摸字母，列表跳到相应位置
		 */
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			// Scrolls the list to the first row whose sort letter matches the touched letter.
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = -1;
				if ( adapter != null ) {
					position = adapter.getPositionForSection(s.charAt(0));
					if ( position == -1 ) {
						position = 0;
					} else {
						// Both branches add one to skip the header row that addHeader puts at list
						// position 0. A letter whose first row is adapter index 3 scrolls to list
						// position 4, and a letter with no rows scrolls to the top.
						if ( position == 0 ) position = 1; else position++;
					}
				}
				// doConnect creates adapter1 only when type is 0 and adapter only when it is not,
				// so the value set here is the one for the current flow.
				if ( adapter1 != null ) {
					position = adapter1.getPositionForSection(s.charAt(0));
					if ( position == -1 ) {
						position = 0;
					} else {
						if ( position == 0 ) position = 1; else position++;
					}
				}
				if ( position != -1 ) {
					sortListView.setSelection(position);
				}
			}
		});
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Bring-back picks a city and returns it at once, flagged as domestic. Positions
				// count the header row, hence position - 1; list row 5 reads bringbackCity index
				// 4. The indexes line up because bringbackCity was sorted in place and filledData
				// keeps its order.
				if ( type == 0 ) {
					Bundle bundle = new Bundle();
					Intent mIntent = new Intent();
					bundle.putSerializable("SELECT_ADDRESS_COUNTRY_INFO", bringbackCity.get(position - 1).getInfo());// 国内
					bundle.putBoolean("SELECT_ADDRESS_IS_GUONEI", true);// 是国内
					bundle.putBoolean("SELECT_ADDRESS_IS_GUOWAI", false);// 是境外
					mIntent.putExtras(bundle);
					setResult(1004, mIntent);
					finish();
				} else { // 带去国地区
					// CityActivity receives the whole country object, and its reply arrives in
					// onActivityResult under request code 1004.
					if ( isChooseCity ) { // 如果选择城市
						Intent mIntent = new Intent(getApplicationContext(), CityActivity.class);
						mIntent.putExtra("SELECT_ADDRESS_COUNTRY_INFO", bringToCountry.get(position - 1));
						mIntent.putExtra("SELECT_ADDRESS_IS_GUONEI", false);// 是国内
						mIntent.putExtra("SELECT_ADDRESS_IS_GUOWAI", true);// 是境外
						startActivityForResult(mIntent, 1004);
					} else { // 不需 选择城市
						// Returns the country's info directly, marked as abroad.
						Bundle bundle = new Bundle();
						Intent mIntent = new Intent();
						bundle.putSerializable("SELECT_ADDRESS_COUNTRY_INFO", bringToCountry.get(position - 1).getInfo());
						bundle.putBoolean("SELECT_ADDRESS_IS_GUONEI", false);// 是国内
						bundle.putBoolean("SELECT_ADDRESS_IS_GUOWAI", true);// 是境外
						mIntent.putExtras(bundle);
						setResult(1004, mIntent);
						finish();
					}
				}
			}
		});
		// Loading starts last, after every listener is in place.
		doConnect();
	}

	/**
	 * Builds the grid header shown above the sorted list and picks its data by type: hot domestic
	 * cities for 0, hot overseas entries for other types, and for type 2 the trip list when
	 * my_flying has entries. doConnect calls it after the lists are filled and before setAdapter,
	 * which older Android versions require for header views. Grid positions have no header offset,
	 * so they index the backing list directly.
	 */
	public void addHeader(ListView sortListView) {
		View firstItemView = View.inflate(this, R.layout.ux_grid_item, null);
		catalog = (TextView)firstItemView.findViewById(R.id.catalog);
		noScrollGridView = (NoScrollGridView)firstItemView.findViewById(R.id.item_grid);
		if ( type == 0 ) { // 带回是国内数据
			// The grid shares hotcity_internal with this listener, so grid position k returns list
			// entry k.
			gridViewAdapter = new HomePageGrideViewAdapter(RegionSelectActivity.this, hotcity_internal);
			catalog.setText("热门城市");
			noScrollGridView.setAdapter(gridViewAdapter);
			noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Bundle bundle = new Bundle();
					Intent mIntent = new Intent();
					bundle.putSerializable("SELECT_ADDRESS_COUNTRY_INFO", hotcity_internal.get(position).getInfo());// 国内
					bundle.putBoolean("SELECT_ADDRESS_IS_GUONEI", true);// 是国内
					bundle.putBoolean("SELECT_ADDRESS_IS_GUOWAI", false);// 是境外
					mIntent.putExtras(bundle);
					setResult(1004, mIntent);
					finish();
				}
			});
		} else if ( type != 2 ) {
			gridViewAdapter = new HomePageGrideViewAdapter(RegionSelectActivity.this, hotcity_oversea);
			catalog.setText("国际/港澳台");
			noScrollGridView.setAdapter(gridViewAdapter);
			noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// An overseas entry without a city list is returned as it is. One with cities
					// opens CityActivity, passing the whole entry under
					// SELECT_ADDRESS_HOT_COUNTRY_INFO instead of the key the country list uses.
					if ( isChooseCity ) { // 如果需要选择城市
						if ( hotcity_oversea.get(position).getCity() == null ) { // 当前选中国家无城市信息
							Bundle bundle = new Bundle();
							Intent mIntent = new Intent();
							bundle.putSerializable("SELECT_ADDRESS_COUNTRY_INFO", hotcity_oversea.get(position).getInfo());
							// The flags go straight onto the intent and the info onto a bundle;
							// putExtras merges the bundle in, so the result carries all three
							// extras.
							mIntent.putExtra("SELECT_ADDRESS_IS_GUONEI", false);// 是国内
							mIntent.putExtra("SELECT_ADDRESS_IS_GUOWAI", true);// 是境外
							mIntent.putExtras(bundle);
							setResult(1004, mIntent);
							finish();
						} else {
							Intent mIntent = new Intent(getApplicationContext(), CityActivity.class);
							mIntent.putExtra("SELECT_ADDRESS_HOT_COUNTRY_INFO", hotcity_oversea.get(position)); // 存储信息
							mIntent.putExtra("SELECT_ADDRESS_IS_GUONEI", false);// 是国内
							mIntent.putExtra("SELECT_ADDRESS_IS_GUOWAI", true);// 是境外
							startActivityForResult(mIntent, 1004);
						}
					} else { // 不需要城市
						Bundle bundle = new Bundle();
						Intent mIntent = new Intent();
						bundle.putSerializable("SELECT_ADDRESS_COUNTRY_INFO", hotcity_oversea.get(position).getInfo());
						mIntent.putExtra("SELECT_ADDRESS_IS_GUONEI", false);// 是国内
						mIntent.putExtra("SELECT_ADDRESS_IS_GUOWAI", true);// 是境外
						mIntent.putExtras(bundle);
						setResult(1004, mIntent);
						finish();
					}
				}
			});
		} else { // 带去国 我的行程
			// With type 2 and no trip entries, the header falls back to the same hot-overseas grid
			// as the branch above.
			if ( my_flying.isEmpty() ) {
				gridViewAdapter = new HomePageGrideViewAdapter(RegionSelectActivity.this, hotcity_oversea);
				catalog.setText("国际/港澳台");
				noScrollGridView.setAdapter(gridViewAdapter);
				noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if ( isChooseCity ) { // 如果需要选择城市
							if ( hotcity_oversea.get(position).getCity() == null ) { // 当前选中国家无城市信息
								Bundle bundle = new Bundle();
								Intent mIntent = new Intent();
								bundle.putSerializable("SELECT_ADDRESS_COUNTRY_INFO", hotcity_oversea.get(position).getInfo());
								mIntent.putExtra("SELECT_ADDRESS_IS_GUONEI", false);// 是国内
								mIntent.putExtra("SELECT_ADDRESS_IS_GUOWAI", true);// 是境外
								mIntent.putExtras(bundle);
								setResult(1004, mIntent);
								finish();
							} else { // 当前选中国家有 有城市信息  ，则 进入 cityActivity
								Intent mIntent = new Intent(getApplicationContext(), CityActivity.class);
								mIntent.putExtra("SELECT_ADDRESS_HOT_COUNTRY_INFO", hotcity_oversea.get(position)); // 存储信息
								mIntent.putExtra("SELECT_ADDRESS_IS_GUONEI", false);// 是国内
								mIntent.putExtra("SELECT_ADDRESS_IS_GUOWAI", true);// 是境外
								startActivityForResult(mIntent, 1004);
							}
						} else { // 不需要城市
							Bundle bundle = new Bundle();
							Intent mIntent = new Intent();
							bundle.putSerializable("SELECT_ADDRESS_COUNTRY_INFO", hotcity_oversea.get(position).getInfo());
							mIntent.putExtra("SELECT_ADDRESS_IS_GUONEI", false);// 是国内
							mIntent.putExtra("SELECT_ADDRESS_IS_GUOWAI", true);// 是境外
							mIntent.putExtras(bundle);
							setResult(1004, mIntent);
							finish();
						}
					}
				});
			} else {
				// Trip entries are returned as country info without a city step, whatever
				// isChooseCity is.
				myFlyingGrideViewAdapter = new MyFlyingGrideViewAdapter(RegionSelectActivity.this, my_flying);
				catalog.setText("我的行程");
				noScrollGridView.setAdapter(myFlyingGrideViewAdapter);
				noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Clicks on trip items whose Chinese name is empty do nothing and leave
						// the screen open.
						if ( !my_flying.get(position).getInfo().getCn().equals("") ) {
							Bundle bundle = new Bundle();
							Intent mIntent = new Intent();
							bundle.putSerializable("SELECT_ADDRESS_COUNTRY_INFO", my_flying.get(position).getInfo());
							bundle.putBoolean("SELECT_ADDRESS_IS_GUONEI", false);// 是国内
							bundle.putBoolean("SELECT_ADDRESS_IS_GUOWAI", true);// 是境外
							mIntent.putExtras(bundle);
							setResult(1004, mIntent);
							finish();
						}
					}
				});
			}
		}
		// Adding the header makes it list position 0, which is the offset the item and sidebar
		// listeners subtract or add.
		sortListView.addHeaderView(firstItemView);
	}

	@Override
	public void doConnect() {
		// Fetches the country and city data with the shared request headers. Only a response whose
		// code is 0 is processed; any other code shows nothing, and a network error shows a toast
		// with the exception text.
		OkHttpUtils//
				.get()//
				.headers(ParmsUtil.getHeadMap())//
				.url("https://www.broker.example/index.php?g=BrokerApi&m=CountryCity&a=country_city")//
				.build()//
				.execute(new JSONOBjectCallback(isShow, RegionSelectActivity.this) {
					@Override
					public void onError(Call call, Exception e) {
						ToastUtil.showCentertoast("错误了..." + e);
						LogUtil.e("错误了 e....", e.toString());
					}
					@Override
					public void onResponse(JSONObject response) {
						LogUtil.e("11111111111response", "url : " + response.toString());
						if ( response.optInt("code") == 0 ) {
							try {
								String json = response.optString("data");
								Gson gson = new Gson();
								// The data field is parsed into SelectAddressInfo, and each of its
								// lists is appended to the matching field, not swapped in.
								SelectAddressInfo wrapper = gson.fromJson(json, new TypeToken<SelectAddressInfo>() { }.getType());
								hotcity_internal.addAll(wrapper.getHotcity_internal());
								hotcity_oversea.addAll(wrapper.getHotcity_oversea());
								bringbackCountry.addAll(wrapper.getBringback());
								// Flattens every country's city list into one list, in country
								// order.
								int len = bringbackCountry.size();
								for (int i = 0; i < len; i++) {
									// Flattens all countries' cities into one list in country
									// order. A country with a null city list adds no cities.
									if ( bringbackCountry.get(i).getCity() != null )
										bringbackCity.addAll(bringbackCountry.get(i).getCity());
								}
								bringToCountry.addAll(wrapper.getBringto());
								// Same joining for bring-to countries; on this screen bringToCitys
								// only feeds the MyApplication copy below.
								len = bringToCountry.size();
								for (int i = 0; i < len; i++) {
									if ( bringToCountry.get(i).getCity() != null )
										bringToCitys.addAll(bringToCountry.get(i).getCity());
								}
								// The trip list may be missing from the response, so it is only
								// added when present.
								if ( wrapper.getMy_flying() != null )
									my_flying.addAll(wrapper.getMy_flying());
								if ( type == 0 ) { // 0表示 带回我在国
									len = bringbackCity.size();
									// With no cities nothing is shown: neither the header nor an
									// adapter is set.
									if ( bringbackCity != null && len > 0 ) {
										SourceDateList.clear();
										// Sorting in place before filledData keeps bringbackCity
										// in step with adapter1's rows, which the item click
										// relies on.
										Collections.sort(bringbackCity, pinyinComparator1); // 先对  bringBackCity  国内城市信息进行排序
										addHeader(sortListView);
										adapter1 = new CitySortAdapter(RegionSelectActivity.this, filledData(bringbackCity)); // 对bringbackcity数据进行适配
										sortListView.setAdapter(adapter1);
									}
								} else { // 否则  表示 带去国
									len = bringToCountry.size();
									if ( bringToCountry != null && len > 0 ) {
										SourceDateList.clear();
										// The in-place sort keeps bringToCountry in step with
										// SourceDateList, so clicks at row k + 1 read
										// bringToCountry index k.
										Collections.sort(bringToCountry, pinyinComparator); // 先对  bringToCountry  国外地区 信息进行排序
										SourceDateList.addAll(filledData1(bringToCountry));
										addHeader(sortListView); // 添加头布局
										adapter = new SortAdapter(RegionSelectActivity.this, SourceDateList); // 国际地区 带去国 适配器
										sortListView.setAdapter(adapter); // 绑定适配器
									}
								}
								if ( adapter != null ) {
									adapter.notifyDataSetChanged();
								}
								// Clearing before addAll leaves the MyApplication lists holding
								// exactly this load's entries, with no duplicates from an earlier
								// load.
								MyApplication.getInstance().hotcity_internal.clear();
								MyApplication.getInstance().hotcity_oversea.clear();
								MyApplication.getInstance().bringbackCountry.clear();
								MyApplication.getInstance().bringbackCity.clear();
								MyApplication.getInstance().bringToCountry.clear();
								MyApplication.getInstance().bringToCitys.clear();
								MyApplication.getInstance().hotcity_internal.addAll(hotcity_internal);
								MyApplication.getInstance().hotcity_oversea.addAll(hotcity_oversea);
								MyApplication.getInstance().bringbackCountry.addAll(bringbackCountry);
								MyApplication.getInstance().bringbackCity.addAll(bringbackCity);
								MyApplication.getInstance().bringToCountry.addAll(bringToCountry);
								MyApplication.getInstance().bringToCitys.addAll(bringToCitys);
							} catch (Exception ex) {
								// A failure in parsing, sorting or building adapters ends here
								// with only a log line; lists filled before the failure keep their
								// entries.
								Log.e("eeeeeeee", ex.toString());
							}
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
	/**
	 * 为ListView填充数据
	 */
	private List<SelectAddressInfo.City> filledData(List<SelectAddressInfo.City> date) {
		// Makes a new City for each input with only cn and sortLetters set; nothing else from the
		// source is copied. The letter is the first character of getSelling(initial) in upper
		// case: a result starting with "s" gives "S", one starting with "3" gives "#". An empty
		// result makes substring throw, and the exception reaches the catch in doConnect.
		List<SelectAddressInfo.City> mSortList = new ArrayList<SelectAddressInfo.City>();
		for (int i = 0; i < date.size(); i++) {
			String contactName = date.get(i).getInfo().getCn();
			SelectAddressInfo sinfo = new SelectAddressInfo();
			SelectAddressInfo.City city = sinfo.new City();
			SelectAddressInfo.Info info = sinfo.new Info();
			info.setCn(contactName);
			String sortString = characterParser.getSelling(date.get(i).getInfo().getInitial()).substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if ( sortString.matches("[A-Z]") ) {
				info.setSortLetters(sortString.toUpperCase());
			} else {
				info.setSortLetters("#");
			}
			city.setInfo(info);
			mSortList.add(city);
		}
		return mSortList;
	}
	/**
	 * Same as filledData for bring-to countries, except that any exception is logged and null is
	 * returned instead of a partial list.
	 */
	private List<SelectAddressInfo.Bringto> filledData1(List<SelectAddressInfo.Bringto> date) {
		List<SelectAddressInfo.Bringto> mSortList = null;
		try {
			mSortList = new ArrayList<SelectAddressInfo.Bringto>();
			for (int i = 0; i < date.size(); i++) {
				String contactName = date.get(i).getInfo().getCn();
				SelectAddressInfo sinfo = new SelectAddressInfo();
				SelectAddressInfo.Bringto country = sinfo.new Bringto();
				SelectAddressInfo.Info info = sinfo.new Info();
				info.setCn(contactName);
				String sortString = characterParser.getSelling(date.get(i).getInfo().getInitial()).substring(0, 1).toUpperCase();
				// 正则表达式，判断首字母是否是英文字母
				if ( sortString.matches("[A-Z]") ) {
					info.setSortLetters(sortString.toUpperCase());
				} else {
					info.setSortLetters("#");
				}
				country.setInfo(info);
				mSortList.add(country);
			}
		} catch (Exception e) {
			Log.e("eeeeeeee", e.toString());
			mSortList = null;
		}
		return mSortList;
	}

	/**
	 * Relays a pick made on a child screen back to this screen's caller with result code 1004,
	 * then closes. The request code, not the result code, picks the branch. A reply without
	 * SELECT_ADDRESS_COUNTRY_AND_CITY_INFO, including one that carries no data, leaves this screen
	 * open.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// Reply from CityActivity: the info keeps its key, and the city info and both flags
			// are copied when present.
			case 1004:
				if ( data != null ) {
					Bundle bundle = data.getExtras();
					if ( bundle != null && bundle.containsKey("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO") ) {
						SelectAddressInfo.Info info = (SelectAddressInfo.Info)data.getSerializableExtra("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO");
						Bundle bundleSEND = new Bundle();
						Intent mIntent = new Intent();
						bundleSEND.putSerializable("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO", info);
						if ( bundle.containsKey("SELECT_ADDRESS_CITY_INFO") ) {
							SelectAddressInfo.Info cityInfo = (SelectAddressInfo.Info)data.getSerializableExtra("SELECT_ADDRESS_CITY_INFO");
							bundleSEND.putSerializable("SELECT_ADDRESS_CITY_INFO", cityInfo);
						}
						// Both flags are copied only when the domestic flag is present; a missing
						// abroad flag then reads as false.
						if ( bundle.containsKey("SELECT_ADDRESS_IS_GUONEI") ) {
							boolean country = bundle.getBoolean("SELECT_ADDRESS_IS_GUONEI");
							boolean isGuo = bundle.getBoolean("SELECT_ADDRESS_IS_GUOWAI");
							bundleSEND.putSerializable("SELECT_ADDRESS_IS_GUONEI", country);
							bundleSEND.putSerializable("SELECT_ADDRESS_IS_GUOWAI", isGuo);
						}
						mIntent.putExtras(bundleSEND);
						setResult(1004, mIntent);
						finish();
					}
				}
				break;
			// Reply from AddressSearchActivity: the same info is moved to
			// SELECT_ADDRESS_COUNTRY_INFO, the key that direct picks on this screen use.
			case 1005:
				if ( data != null ) {
					Bundle bundle = data.getExtras();
					if ( bundle != null && bundle.containsKey("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO") ) {
						SelectAddressInfo.Info info = (SelectAddressInfo.Info)data.getSerializableExtra("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO");
						Bundle bundleSEND = new Bundle();
						Intent mIntent = new Intent();
						bundleSEND.putSerializable("SELECT_ADDRESS_COUNTRY_INFO", info);
						if ( bundle.containsKey("SELECT_ADDRESS_CITY_INFO") ) {
							SelectAddressInfo.Info cityInfo = (SelectAddressInfo.Info)data.getSerializableExtra("SELECT_ADDRESS_CITY_INFO");
							bundleSEND.putSerializable("SELECT_ADDRESS_CITY_INFO", cityInfo);
						}
						if ( bundle.containsKey("SELECT_ADDRESS_IS_GUONEI") ) {
							boolean country = bundle.getBoolean("SELECT_ADDRESS_IS_GUONEI");
							boolean isGuo = bundle.getBoolean("SELECT_ADDRESS_IS_GUOWAI");
							bundleSEND.putSerializable("SELECT_ADDRESS_IS_GUONEI", country);
							bundleSEND.putSerializable("SELECT_ADDRESS_IS_GUOWAI", isGuo);
						}
						mIntent.putExtras(bundleSEND);
						setResult(1004, mIntent);
						finish();
					}
				}
				break;
			default:
				break;
		}
	}
}
