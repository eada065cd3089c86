/*
 * Lets the user pick a place from a list of domestic cities or of overseas countries, chosen by
 * the type given to the constructor. doBusiness wires the letter side bar and the row click
 * handler, then calls doConnect. doConnect fetches the country and city data, fills the field
 * lists and the application-wide copies, sorts the list for the chosen type, adds the hot-city
 * grid header and sets the adapter. A tap either returns the choice to the hosting activity
 * through setResult(1004) and finish, or opens CityActivity for a country's cities;
 * onActivityResult forwards that reply the same way.
 */
package cn.callezo.broker.ui.address;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseFragment;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.model.AddressTest;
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
import cn.callezo.broker.support.view.sort.SortListAdapter;
import cn.callezo.broker.support.view.sort.SortModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type is passed through a non-default constructor, hence the lint suppression; it is not kept
 * in an argument bundle.
 */
@SuppressLint("ValidFragment")
public class AbroadFragment extends BaseFragment{
	
	@Bind(R.id.sidebar)
	SideBar sideBar;
	@Bind(R.id.dialog)
	TextView dialog;
	@Bind(R.id.lv_contacts)
	ListView sortListView;
	private List<String> strlist;
	private List<SortModel> SourceDateList = new ArrayList<SortModel>();
	private SortListAdapter adapter;

	private String nickName;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private String number;
	private List<AddressTest> conList = new ArrayList<>();
	private boolean isShow = true;
	private TextView catalog;
	private NoScrollGridView noScrollGridView;
	private JSONObject mJsonObj;
	/**
	 * doConnect fills these from the parsed response. bringbackCity flattens the cities of every
	 * bringback country, and bringToCitys does the same for every bringto country. The domestic
	 * list shows bringbackCity and the overseas list shows bringToCountry.
	 */
	List<SelectAddressInfo.MyFlying> my_flying = new ArrayList<SelectAddressInfo.MyFlying>();
	List<SelectAddressInfo.Hotcity> hotcity_internal = new ArrayList<SelectAddressInfo.Hotcity>();
	List<SelectAddressInfo.Hotcity> hotcity_oversea = new ArrayList<SelectAddressInfo.Hotcity>();
	List<SelectAddressInfo.Bringback> bringbackCountry = new ArrayList<SelectAddressInfo.Bringback>();
	List<SelectAddressInfo.City> bringbackCity = new ArrayList<SelectAddressInfo.City>();
	List<SelectAddressInfo.Bringto> bringToCountry = new ArrayList<SelectAddressInfo.Bringto>();
	List<SelectAddressInfo.City> bringToCitys = new ArrayList<SelectAddressInfo.City>();

	private HomePageGrideViewAdapter gridViewAdapter;
	
	private int type = 0;//0：国内，1：国外
	/**
	 * Assigned only at its declaration, so the overseas handlers take their isChooseCity branches.
	 */
	private boolean isChooseCity = true;//是否选择城市
	
	/**
	 * Any value other than 0 takes the overseas branches, since every check compares type == 0
	 * against else.
	 */
	public AbroadFragment(int type){
		this.type = type;
	}

	@Override
	public int bindLayout() {
		return R.layout.ux_fragment_address;
	}

	@Override
	public void doBusiness() {
		// The parser must exist before doConnect's response reaches filledData, which calls it for
		// every entry.
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();
		sideBar.setTextView(dialog);
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = -1;
				// Until a response has built the adapter, position stays -1 and the touch is
				// ignored. Otherwise the adapter index is shifted by one for the header row. A
				// letter that is not found (-1) goes to row 0, the header; a letter first found at
				// index 0 goes to row 1, and one first found at index 5 goes to row 6.
				if(adapter != null) {
					position = adapter.getPositionForSection(s.charAt(0));
					if (position == -1) {
						position = 0;
					} else if (position == 0) {
						position = 1;
					} else
						position += 1;
				}
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});

		// position 0 is the header view, so list entries are offset by one
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (type == 0) {//国内
					Bundle bundle = new Bundle();
					Intent mIntent = new Intent();
					// Domestic rows map to bringbackCity, the same list the adapter was built on
					// after sorting, so position - 1 picks the tapped city.
					bundle.putSerializable("SELECT_ADDRESS_COUNTRY_INFO", bringbackCity.get(position - 1).getInfo());
					bundle.putBoolean("SELECT_ADDRESS_IS_GUONEI", true);
					bundle.putBoolean("SELECT_ADDRESS_IS_GUOWAI", false);
					mIntent.putExtras(bundle);
					getActivity().setResult(1004, mIntent);
					getActivity().finish();
					
				}else {//国外
					if (isChooseCity) {
						// The whole Bringto object, cities included, goes to the picker under
						// request code 1004, matching the 1004 case in onActivityResult.
						Intent mIntent = new Intent(getActivity(),CityActivity.class);
						mIntent.putExtra("SELECT_ADDRESS_COUNTRY_INFO", bringToCountry.get(position - 1));
						mIntent.putExtra("SELECT_ADDRESS_IS_GUONEI", false);
						mIntent.putExtra("SELECT_ADDRESS_IS_GUOWAI", true);
						getActivity().startActivityForResult(mIntent, 1004);
					}else {
						Bundle bundle = new Bundle();
						Intent mIntent = new Intent();
						// With isChooseCity false, the country's info is returned directly, in the
						// same shape as the domestic branch.
						bundle.putSerializable("SELECT_ADDRESS_COUNTRY_INFO", bringToCountry.get(position - 1).getInfo());
						bundle.putBoolean("SELECT_ADDRESS_IS_GUONEI", true);
						bundle.putBoolean("SELECT_ADDRESS_IS_GUOWAI", false);
						mIntent.putExtras(bundle);
						getActivity().setResult(1004, mIntent);
						getActivity().finish();
					}
				}
			}
		});

		// Everything the list shows is built inside the response handler, so the list stays empty
		// until a request succeeds.
		doConnect();// 加载国内，国外城市
	}

	/**
	 * Builds a header row holding a title and a grid of hot places for the current type. The grid
	 * adapter receives the field list itself, so this must run after doConnect has filled
	 * hotcity_internal or hotcity_oversea. A grid tap uses the grid position unshifted, because
	 * the grid has no header.
	 */
	public void addHeader(ListView sortListView) {
		View firstItemView = View.inflate(getActivity(), R.layout.ux_grid_item, null);
		catalog = (TextView) firstItemView.findViewById(R.id.catalog);
		
		noScrollGridView = (NoScrollGridView) firstItemView.findViewById(R.id.item_grid);
		
		if (type == 0) {
			gridViewAdapter = new HomePageGrideViewAdapter(getActivity(), hotcity_internal);
			catalog.setText("热门城市");
			noScrollGridView.setAdapter(gridViewAdapter);
			noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Bundle bundle = new Bundle();
					Intent mIntent = new Intent();
					bundle.putSerializable("SELECT_ADDRESS_COUNTRY_INFO", hotcity_internal.get(position).getInfo());
					bundle.putBoolean("SELECT_ADDRESS_IS_GUONEI", true);
					bundle.putBoolean("SELECT_ADDRESS_IS_GUOWAI", false);
					mIntent.putExtras(bundle);
					getActivity().setResult(1004, mIntent);
					getActivity().finish();
				}
			});
		}else {
			gridViewAdapter = new HomePageGrideViewAdapter(getActivity(), hotcity_oversea);
			catalog.setText("国际/港澳台");
			noScrollGridView.setAdapter(gridViewAdapter);
			noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (isChooseCity) {
						// A country with no city list is returned at once instead of opening the
						// city picker. The grid position indexes hotcity_oversea.
						if(hotcity_oversea.get(position).getCity()==null){
							Bundle bundle = new Bundle();
							Intent mIntent = new Intent();
							bundle.putSerializable("SELECT_ADDRESS_COUNTRY_INFO", hotcity_oversea.get(position).getInfo());
							bundle.putBoolean("SELECT_ADDRESS_IS_GUONEI", false);
							bundle.putBoolean("SELECT_ADDRESS_IS_GUOWAI", true);
							mIntent.putExtras(bundle);
							getActivity().setResult(1004, mIntent);
							getActivity().finish();
						}else{
							Intent mIntent = new Intent(getActivity(),CityActivity.class);
							// The hot country travels under a different key from the list path's
							// SELECT_ADDRESS_COUNTRY_INFO, so the picker receives a Hotcity under
							// one key and a Bringto under the other.
							mIntent.putExtra("SELECT_ADDRESS_HOT_COUNTRY_INFO", hotcity_oversea.get(position));
							mIntent.putExtra("SELECT_ADDRESS_IS_GUONEI", false);
							mIntent.putExtra("SELECT_ADDRESS_IS_GUOWAI", true);
							getActivity().startActivityForResult(mIntent, 1004);
						}
					}else {
						Bundle bundle = new Bundle();
						Intent mIntent = new Intent();
						bundle.putSerializable("SELECT_ADDRESS_COUNTRY_INFO", hotcity_oversea.get(position).getInfo());
						bundle.putBoolean("SELECT_ADDRESS_IS_GUONEI", true);
						bundle.putBoolean("SELECT_ADDRESS_IS_GUOWAI", false);
						mIntent.putExtras(bundle);
						getActivity().setResult(1004, mIntent);
						getActivity().finish();
					}
				}
			});
		}
		// Each call adds another header; doConnect calls this once per successful response, before
		// setAdapter.
		sortListView.addHeaderView(firstItemView);
	}

	@Override
	public void doConnect() {
		OkHttpUtils.get().headers(ParmsUtil.getHeadMap())
				.url("https://www.broker.example/index.php?g=BrokerApi&m=CountryCity&a=country_city").build()
				.execute(new JSONOBjectCallback(isShow, getActivity()) {

					@Override
					public void onError(Call call, Exception e) {
						// A failed request only shows and logs the error; the lists and adapter
						// are left untouched.
						ToastUtil.showCentertoast("错误了..." + e);
						LogUtil.e("错误了 e....", e.toString());
					}

					@Override
					public void onResponse(JSONObject response) {
						LogUtil.e("response", "url : " + response.toString());
						// A code other than 0 shows the server's msg and leaves the lists and
						// adapter untouched.
						if (response.optInt("code") == 0) {
							try {
								String json = response.optString("data");
								SelectAddressInfo data = new Gson().fromJson(json, new TypeToken<SelectAddressInfo>() {
								}.getType());

								// Only the city lists and my_flying are null-checked, so a missing
								// hot-city, bringback or bringto array throws here and ends in the
								// catch's toast. The field lists are appended to, not cleared, so
								// a second response adds its entries again.
								hotcity_internal.addAll(data.getHotcity_internal());
								hotcity_oversea.addAll(data.getHotcity_oversea());
								bringbackCountry.addAll(data.getBringback());
								int bringBackLen = bringbackCountry.size();
								for (int i = 0; i < bringBackLen; i++) {
									// A country with a null city list contributes no cities.
									if (bringbackCountry.get(i).getCity() != null) {
										bringbackCity.addAll(bringbackCountry.get(i).getCity());
									}
								}
								bringToCountry.addAll(data.getBringto());
								int bringToLen = bringToCountry.size();
								for (int i = 0; i < bringToLen; i++) {
									if (bringToCountry.get(i).getCity() != null) {
										bringToCitys.addAll(bringToCountry.get(i).getCity());
									}
								}
								if (data.getMy_flying()!= null) {
									my_flying.addAll(data.getMy_flying());
								}
								
								// Clear first, then copy, so the application-wide lists mirror
								// this response instead of accumulating. my_flying is not
								// mirrored.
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
								
								// Sorting before filledData and before the adapter is built keeps
								// the SortModel list, the adapter and the position - 1 lookups in
								// the same order.
								if (type == 0) {
									int len = bringbackCity.size();
									// With an empty list no adapter is built here; on a first
									// response adapter is then still null, and the
									// notifyDataSetChanged call below throws into the catch.
									if (bringbackCity != null && len > 0) {
										Collections.sort(bringbackCity, new CityPinyinComparator());
										SourceDateList.clear();
										SourceDateList.addAll(filledData(bringbackCity));
										adapter = new CitySortAdapter(getActivity(), bringbackCity);
									}
								}else {
									int len = bringToCountry.size();
									if (bringToCountry != null && len > 0) {
										Collections.sort(bringToCountry, pinyinComparator);
										SourceDateList.clear();
										SourceDateList.addAll(filledData1(bringToCountry));
										adapter = new SortAdapter(getActivity(), bringToCountry);
									}
								}
				
								// SourceDateList is created with the field and never reassigned,
								// so this branch runs on every parsed response.
								if (SourceDateList != null) {
									addHeader(sortListView);
									sortListView.setAdapter(adapter);
								}

								adapter.notifyDataSetChanged();
							} catch (Exception e) {
								// Any failure in parsing, sorting or building the header lands
								// here and is logged and toasted; whatever lists were filled up to
								// that point keep their entries.
								LogUtil.e("ffffff", "url : " + e.toString());
								ToastUtil.showBottomtoast(e.toString());
							}

						} else {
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
	
	/**
	 *
	 * 解析城市数据
	 */
	private void initJsonData() {
		// Reads the bundled asset select_citys.json into mJsonObj, decoding each 1024-byte chunk
		// as UTF-8. On an IO or JSON error the trace is printed and mJsonObj keeps its previous
		// value.
		try {
			StringBuffer sb = new StringBuffer();
			InputStream is = getActivity().getAssets().open("select_citys.json");
			int len = -1;
			byte[] buf = new byte[1024];
			while ((len = is.read(buf)) != -1) {
				sb.append(new String(buf, 0, len, "utf-8"));
			}
			is.close();
			mJsonObj = new JSONObject(sb.toString());

		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Expects initJsonData to have set mJsonObj; a null mJsonObj throws inside the try and is only
	 * printed. Unlike doConnect, this does not build the application-wide copies. mJsonObj is dropped afterwards either way.
	 */
	private void initDatas() {
		try {
			String json = mJsonObj.optString("data");
			SelectAddressInfo data = new Gson().fromJson(json, new TypeToken<SelectAddressInfo>() {
			}.getType());
			
	
			hotcity_internal.addAll(data.getHotcity_internal());
			hotcity_oversea.addAll(data.getHotcity_oversea());
			bringbackCountry.addAll(data.getBringback());
			int bringBackLen = bringbackCountry.size();
			for (int i = 0; i < bringBackLen; i++) {
				// A country with a null city list makes addAll throw, which ends the loop in the
				// catch and skips the remaining countries.
				bringbackCity.addAll(bringbackCountry.get(i).getCity());
			}
			bringToCountry.addAll(data.getBringto());
			int bringToLen = bringToCountry.size();
			for (int i = 0; i < bringToLen; i++) {
				bringToCitys.addAll(bringToCountry.get(i).getCity());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		mJsonObj = null;
	}

	/**
	 * 为ListView填充数据
	 */
	private List<SortModel> filledData(List<SelectAddressInfo.City> date) {
		// Builds one SortModel per city, in list order. Each uses the Chinese name as both name
		// and number, and takes as its section letter the uppercased first character of getSelling
		// applied to the city's initial. For example, a first character 'b' gives "B", while a
		// digit or any other character outside A–Z gives "#". An empty result from getSelling
		// makes substring throw.
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < date.size(); i++) {
			String contactName = date.get(i).getInfo().getCn();
			SortModel sortModel = new SortModel();
			sortModel.setName(contactName);
			sortModel.setTelNumber(contactName);
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(date.get(i).getInfo().getInitial());
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			// The letter is also written onto the city's own info, because the adapter is built
			// from these same city objects, not from the returned SortModel list.
			date.get(i).getInfo().setSortLetters(sortString.matches("[A-Z]") ? sortString : "#");

			mSortList.add(sortModel);
		}
		return mSortList;

	}
	
	private List<SortModel> filledData1(List<SelectAddressInfo.Bringto> date) {
		// Performs the same conversion as filledData, applied to overseas countries through each
		// country's Chinese name and initial.
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < date.size(); i++) {
			String contactName = date.get(i).getInfo().getCn();
			SortModel sortModel = new SortModel();
			sortModel.setName(contactName);
			sortModel.setTelNumber(contactName);
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(date.get(i).getInfo().getInitial());
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			date.get(i).getInfo().setSortLetters(sortString.matches("[A-Z]") ? sortString : "#");

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * Keeps entries whose name contains the filter text, or whose getSelling output starts with
	 * it, both compared in upper case. Entries with a null name are skipped, and an empty or null
	 * filter keeps the whole SourceDateList. For example, filter "sh" keeps a name whose converted
	 * spelling starts with "SH" even if the name has no Latin letters.
	 */
	private void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();

		if (TextUtils.isEmpty(filterStr)) {
			if (SourceDateList != null) {
				filterDateList = SourceDateList;
			}
		} else {
			filterDateList.clear();
			if (SourceDateList != null) {
				if (SourceDateList.size() > 0) {
					for (SortModel sortModel : SourceDateList) {
						String name = sortModel.getName();
						if (name != null && ((name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1)
								|| characterParser.getSelling(name).toUpperCase()
								.startsWith(filterStr.toString().toUpperCase()))) {
							filterDateList.add(sortModel);
						}
					}
				}
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Both cases act only when the reply carries SELECT_ADDRESS_COUNTRY_AND_CITY_INFO. They
		// repackage it with the optional city info and flags, then finish the activity with result
		// 1004.
		switch (requestCode) {
		case 1004:
			
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null && bundle.containsKey("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO")) {
					SelectAddressInfo.Info countryInfo = (SelectAddressInfo.Info) data.getSerializableExtra("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO");
					
					Bundle bundle1 = new Bundle();
					Intent mIntent = new Intent();
					bundle1.putSerializable("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO", countryInfo);
					if (bundle.containsKey("SELECT_ADDRESS_CITY_INFO")) {
						SelectAddressInfo.Info cityInfo = (SelectAddressInfo.Info) data.getSerializableExtra("SELECT_ADDRESS_CITY_INFO");
						bundle1.putSerializable("SELECT_ADDRESS_CITY_INFO", cityInfo);
					}
					// The two flags are copied only when GUONEI is present; GUOWAI is then read
					// with getBoolean, so an absent GUOWAI becomes false.
					if (bundle.containsKey("SELECT_ADDRESS_IS_GUONEI")) {
						boolean isShowGuonei = bundle.getBoolean("SELECT_ADDRESS_IS_GUONEI");
						boolean isShowGuowai = bundle.getBoolean("SELECT_ADDRESS_IS_GUOWAI");
						bundle1.putSerializable("SELECT_ADDRESS_IS_GUONEI", isShowGuonei);
						bundle1.putSerializable("SELECT_ADDRESS_IS_GUOWAI", isShowGuowai);
					}
					mIntent.putExtras(bundle1);
					getActivity().setResult(1004, mIntent);
					getActivity().finish();
				}
			}
			break;
		case 1005:
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null && bundle.containsKey("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO")) {
					SelectAddressInfo.Info countryInfo = (SelectAddressInfo.Info) data.getSerializableExtra("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO");
					
					Bundle bundle1 = new Bundle();
					Intent mIntent = new Intent();
					// Unlike case 1004, this case forwards the country info under
					// SELECT_ADDRESS_COUNTRY_INFO rather than under its incoming key.
					bundle1.putSerializable("SELECT_ADDRESS_COUNTRY_INFO", countryInfo);
					if (bundle.containsKey("SELECT_ADDRESS_CITY_INFO")) {
						SelectAddressInfo.Info cityInfo = (SelectAddressInfo.Info) data.getSerializableExtra("SELECT_ADDRESS_CITY_INFO");
						bundle1.putSerializable("SELECT_ADDRESS_CITY_INFO", cityInfo);
					}
					if (bundle.containsKey("SELECT_ADDRESS_IS_GUONEI")) {
						boolean isShowGuonei = bundle.getBoolean("SELECT_ADDRESS_IS_GUONEI");
						boolean isShowGuowai = bundle.getBoolean("SELECT_ADDRESS_IS_GUOWAI");
						bundle1.putSerializable("SELECT_ADDRESS_IS_GUONEI", isShowGuonei);
						bundle1.putSerializable("SELECT_ADDRESS_IS_GUOWAI", isShowGuowai);
					}
					mIntent.putExtras(bundle1);
					getActivity().setResult(1004, mIntent);
					getActivity().finish();
				}
			}
			break;
		default:
			break;
		}
	}
}
