/*
 * Shows a screen with an advert banner, a scrolling notice line and a row of country tabs over a
 * ViewPager, where each page is an InfoDetailsFragment given a country id. doBusiness builds the
 * image options first, registers with EventBus and two broadcast receivers on the application
 * context, sets up the views and starts two HTTP requests. Their callbacks fill bannerItemList and
 * titles and then rebuild the banner and the tabs. The receivers show or hide the unread red dot,
 * and destroy undoes each registration. Taps on the message icon lead to login, phone binding or
 * the RongIM conversation list, depending on the user's state.
 */
package cn.callezo.broker.ui.flyline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseFragment;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.model.Banner;
import cn.callezo.broker.model.FlyLineCountry;
import cn.callezo.broker.model.MainEvent;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.utils.ArrayUtil;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.SystemUtil;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.support.view.IndicatorBanner;
import cn.callezo.broker.support.view.RoundImageView;
import cn.callezo.broker.ui.im.NetUtils;
import cn.callezo.broker.ui.login.LoginActivity;
import cn.callezo.broker.ui.message.MessageActivity;
import cn.callezo.broker.ui.mine.info.BindPhoneActivity;
import cn.callezo.broker.ui.setting.H5WebActivity;

import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sunfusheng.marqueeview.MarqueeView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 飞线
 */

public class FlyLineFragment extends BaseFragment {

    @Bind(R.id.toolbar)
    LinearLayout mToolbar;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.banner_view_single)
    FrameLayout bannerSingleLayout;
    @Bind(R.id.banner_view_single_image)
    ImageView bannerSingleImage;
    @Bind(R.id.banner_view_single_text)
    TextView bannerSingleText;
    @Bind(R.id.banner_view)
    IndicatorBanner banner;
    @Bind(R.id.marqueeView)
    MarqueeView marqueeView;
    /**
     * Pixel height for banner images, set in getBannerList and reused by setBannerData; it stays 0
     * until getBannerList runs.
     */
    int bannerHeight = 0;
    private final double bannerAspectRatio = 2.6;//banner宽高比
    @Bind(R.id.message_img)
    ImageView message_img;
    @Bind(R.id.message_red_icon)
    TextView message_red_icon;

    /**
     * Holds the last banner response; clickBannerItem indexes into it, so its order must match the
     * items shown.
     */
    private List<Banner> bannerItemList = new ArrayList<>();

    /**
     * titles and fragments are parallel: tab i shows titles.get(i) and pages fragments.get(i),
     * with the 全球 entry at index 0.
     */
    List<FlyLineCountry> titles = new ArrayList<>();
    FragmentAdapter adapter;
    List<Fragment> fragments = new ArrayList<>();

    private DisplayImageOptions options;

    @Override
    public int bindLayout() {
        return R.layout.fragment_fly_line_fragment;
    }

    @Override
    public void doBusiness() {
        // Built before anything else in doBusiness because getTabView and setBannerData pass these
        // options to ImageLoader. RGB_565 stores 2 bytes per pixel instead of the 4 used by
        // ARGB_8888, at the cost of alpha. The default drawable covers empty, failed and loading
        // images.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.image_default_bg).showImageOnFail(R.drawable.image_default_bg)
                .showImageOnLoading(R.drawable.image_default_bg).cacheInMemory(true).cacheOnDisk(true).build();
        // Registered here and unregistered in destroy.
        EventBus.getDefault().register(this);
        initView();
        // doConnect loads the country tabs; its response arrives later and calls setData on
        // success.
        doConnect();
        //融云收发消息的广播
        IntentFilter filter = new IntentFilter("sample.receive.msg.broadcast.action");
        // Receivers sit on the application context until destroy() unregisters them.
        MyApplication.getInstance().registerReceiver(broadcastReceiver, filter);
        //融云未读取消息个数的广播
        IntentFilter filter1 = new IntentFilter("sample.unreadCount.broadcast.action");
        MyApplication.getInstance().registerReceiver(broadcastReceiver1, filter1);
    }

    /**
     * 初始化布局
     * 此方法只是关于初始化相关操作
     */
    private void getBannerList() {
        // Height follows the width-to-height ratio: on a 1080-pixel-wide screen, 1080 / 2.6 =
        // 415.38, which is truncated to 415.
        bannerHeight = (int) (SystemUtil.getScreenWidth() / bannerAspectRatio);
        banner.setLayoutParams(new FrameLayout.LayoutParams(
                SystemUtil.getScreenWidth(), bannerHeight));
        // Carousel taps pass the tapped position to clickBannerItem, which reads the matching
        // entry of bannerItemList.
        banner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                clickBannerItem(position);
            }
        });
        banner.setNestedpParent((ViewGroup) banner.getParent());
        // The single-image layout is shown only for a one-item list, so its tap always opens item
        // 0.
        bannerSingleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBannerItem(0);
            }
        });
    }

    private void initView() {
        //头部广告栏
        getBannerList();
        // getBannerList must run first, because it sets bannerHeight, which setBannerData uses
        // once the banner response arrives.
        getBannerData();//广告数据

        List<String> info = new ArrayList<>();
        info.add("Hi，新加入的小伙伴！");
        info.add("发布需求找人带，请先实名登记身份证！");
        info.add("分享行程去接单，请先实名登记护照passport！");
        info.add("通过审核后，您的信任值将大大提高哦！");
        // The four fixed notices cycle in the marquee; its item-click listener does nothing.
        marqueeView.startWithList(info);
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
            }
        });
    }

    /**
     * 加载地区数据
     */
    private void setData() {
        // Called only after doConnect has cleared titles and added the server list, so exactly one
        // 全球 entry with id "0" sits in front.
        FlyLineCountry flyLineCountry = new FlyLineCountry();
        flyLineCountry.setId("0");
        flyLineCountry.setName("全球");
        titles.add(0, flyLineCountry);
        // Rebuilt from scratch so that fragments has one page per title, in the same order.
        fragments.clear();
        for (int i = 0; i < titles.size(); i++) {
            InfoDetailsFragment fragment = new InfoDetailsFragment();
            Bundle bundle = new Bundle();
            // Each page receives its country id under FLY_LINE_COUNTRY_ID; the 全球 page gets "0".
            bundle.putString("FLY_LINE_COUNTRY_ID", titles.get(i).getId());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        adapter = new FragmentAdapter(getActivity(), getActivity().getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(1);
        mViewPager.setCurrentItem(0);
        mTabLayout.setTabsFromPagerAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page. setupTabIcons must come after it
        // because it fetches those tabs by index.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        setupTabIcons();
    }

    private void setupTabIcons() {
        for (int i = 0; i < titles.size(); i++) {
            mTabLayout.getTabAt(i).setCustomView(getTabView(i));
        }
    }

    /**
     * Inflates a tab view with the country name and an icon. Position 0 uses the bundled world
     * icon because the 全球 entry made in setData gets no flag. Every other position loads the flag
     * URL of its FlyLineCountry using the shared options.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.v_tab_item_view, null);
        TextView txt_title = (TextView) view.findViewById(R.id.text);
        txt_title.setText(titles.get(position).getName());
        RoundImageView img_title = (RoundImageView) view.findViewById(R.id.image);
        img_title.setScaleType(ImageView.ScaleType.FIT_XY);
        if (position == 0) {
            img_title.setImageResource(R.mipmap.all_world_icon);
        } else {
            ImageLoader.getInstance().displayImage(titles.get(position).getFlag(), img_title, options);
        }
        return view;
    }


    /**
     * 设置banner内容
     *
     * @param list
     */
    private void setBannerData(List<Banner> list) {
        // Expects a non-empty list; getBannerData calls it only when the parsed list has items, so
        // this branch means exactly one banner. One banner is drawn as a plain image at the full
        // banner size and the carousel is hidden. Two or more go to the auto-scrolling carousel,
        // and the single layout is hidden.
        if (list.size() <= 1) {
            bannerSingleImage.setLayoutParams(new FrameLayout.LayoutParams(
                    SystemUtil.getScreenWidth(), bannerHeight));
            ImageLoader.getInstance().displayImage(list.get(0).getImg(), bannerSingleImage, options);
            bannerSingleLayout.setVisibility(View.VISIBLE);
            banner.setVisibility(View.GONE);
        } else {
            banner.setSource(list);
            banner.startScroll();
            banner.setVisibility(View.VISIBLE);
            bannerSingleLayout.setVisibility(View.GONE);
        }
    }

    public void clickBannerItem(int position) {
        // Positions that fail the ArrayUtil bounds check do nothing. Otherwise the item's link and
        // title go to H5WebActivity as the move_to_h5 and title extras.
        if (!ArrayUtil.isOutOfBounds(bannerItemList, position)) {
            Banner item = bannerItemList.get(position);
            Intent intent = new Intent(getActivity(), H5WebActivity.class);
            intent.putExtra("move_to_h5", item.getLink_url());
            intent.putExtra("title", item.getTitle());
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu entry selects a fixed page: 0, 1 or 2. The super result is returned whether or
        // not an id matched.
        switch (item.getItemId()) {
            case R.id.menu_info_details:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.menu_share:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.menu_agenda:
                mViewPager.setCurrentItem(2);
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void doConnect() {
        // A GET with the shared header map; no query parameters are sent.
        OkHttpUtils.get().headers(ParmsUtil.getHeadMap())
                .url("https://www.broker-api.example/BrokerApi/CountryCity/flying")
                .build()
                .execute(new JSONOBjectCallback(true, getActivity()) {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showCentertoast("错误了...");
                        LogUtil.e("e", "url : " + e.toString());
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.e("response", "url : " + response.toString());
                        // optInt returns 0 when code is missing or not numeric, so such a response
                        // is handled like success. Any other code is dropped without a message.
                        if (response.optInt("code") == 0) {
                            try {
                                String json = response.optString("data");
                                // A malformed data string makes Gson throw before titles is
                                // touched; the catch below logs it, and titles keeps its old
                                // contents.
                                List<FlyLineCountry> flyLineListItems = new Gson().fromJson(json, new TypeToken<List<FlyLineCountry>>() {
                                }.getType());
                                // titles is cleared before the check, so a null or empty list
                                // leaves no titles and setData is not called, which keeps whatever
                                // tabs were already built.
                                titles.clear();
                                if (flyLineListItems != null && !flyLineListItems.isEmpty()) {
                                    titles.addAll(flyLineListItems);
                                    setData();
                                }
                            } catch (Exception e) {
                                LogUtil.e("e", "eeeee : " + e.toString());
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
        // Undoes the EventBus and receiver registrations from doBusiness().
        titles.clear();
        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().unregisterReceiver(broadcastReceiver);
        MyApplication.getInstance().unregisterReceiver(broadcastReceiver1);
    }

    @Override
    public void pause() {

    }

    public void getBannerData() {
        // The ads request posts place_id 1 and type 2 as form parameters, along with the shared
        // headers.
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("place_id", "1");
        map.put("type", "2");
        OkHttpUtils.post().headers(ParmsUtil.getHeadMap()).params(map)
                .url("https://www.broker-api.example/BrokerApi/Ads/ads")
                .build()
                .execute(new JSONOBjectCallback(true, getActivity()) {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showCentertoast("错误了...");
                        LogUtil.e("e,,getBannerData,,", "url : " + e.toString());
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.e("response,,getBannerData,,", "url : " + response.toString());
                        // Same success rule as doConnect: a missing code reads as 0.
                        if (response.optInt("code") == 0) {
                            try {
                                String json = response.optString("data");
                                List<Banner> bannersList = new Gson().fromJson(json, new TypeToken<List<Banner>>() {
                                }.getType());
                                // bannerItemList is emptied first. With an empty or null result a
                                // toast is shown and the previously displayed banner views stay,
                                // while clickBannerItem then finds no item to open.
                                bannerItemList.clear();
                                if (bannersList != null && !bannersList.isEmpty()) {
                                    bannerItemList.addAll(bannersList);
                                    setBannerData(bannerItemList);
                                } else {
                                    ToastUtil.showCentertoast("对不起，暂无数据");
                                }
                            } catch (Exception e) {
                                LogUtil.e("e", "eeeee : " + e.toString());
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.gfit_img, R.id.message_img})
    public void onClick(View view) {
        // gfit_img opens MessageActivity directly. message_img checks login first, then a bound
        // phone number, and only then fetches the RongIM token through NetUtils and opens the
        // conversation list.
        switch (view.getId()) {
            case R.id.gfit_img:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.message_img://打开聊天列表
                if (MyApplication.getInstance().mUser.isLogin()) {
                    if (!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {
                        NetUtils.getToken(getActivity());
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                        if (RongIM.getInstance() != null) {
                            RongIM.getInstance().startConversationList(getActivity());
                        }
                    } else {
                        startActivity(new Intent(getActivity(), BindPhoneActivity.class));
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }

    /**
     * 接受到广播动作，显示红点
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Any message broadcast makes the red dot visible; exceptions from the view are dropped.
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                message_red_icon.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }
    };
    /**
     * 接受到广播动作，隐藏红点
     */
    BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
        // The unread-count broadcast hides the dot regardless of the extras it carries.
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                message_red_icon.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
    };

    @Subscribe
    public void onEventMainThread(MainEvent event) {
        if (event.getIndex() == 1) {
            mViewPager.setCurrentItem(0);
        }
    }
}
