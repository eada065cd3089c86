/*
 * Shows another user's home page: a profile header above a list of FlyLineListItem entries.
 * doBusiness reads the USER_ID extra into uid, configures the refresh list, attaches the header
 * from getHeaderView and an adapter over dataList, then calls doConnect. doConnect posts uid to
 * the home_page endpoint and, on success, refills dataList from the response and passes the user's
 * base info to setHeadData. resume also calls doConnect, and destroy releases the refresh header's
 * image view.
 */
package cn.callezo.broker.ui.othersInfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.model.FlyLineListItem;
import cn.callezo.broker.model.OthersInfo;
import cn.callezo.broker.model.UserInfo;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.NetworkUtils;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.support.view.MSRecyclerView;
import cn.callezo.broker.support.view.RoundImageView;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshBase;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;
import cn.callezo.broker.ui.comment.list.CommentListActivity;
import cn.callezo.broker.ui.flyline.FlyLineRecyclerViewAdapter;
import cn.callezo.broker.ui.flyline.ShowImageActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class OthersInfoActivity extends BaseActivity {

    @Bind(R.id.listview)
    PullToRefreshRecylceView refreshLayout;
    /**
     * Passed as the callback's first argument. It starts as true, a pull-down refresh sets it to
     * false, and nothing sets it back afterwards.
     */
    private boolean isShowDialog = true;
    /**
     * Handed to the adapter at construction; onResponse clears and refills this same list in
     * place, and item clicks index into it by position.
     */
    private List<FlyLineListItem> dataList = new ArrayList<>();
    private FlyLineRecyclerViewAdapter adapter;
    MSRecyclerView msRecyclerView;
    /**
     * Stays empty when the intent carries no USER_ID extra, and is then posted as an empty uid.
     */
    private String uid = "";

    /**
     * These header views are found with findViewById in getHeaderView rather than by the binder,
     * because they live in the separately inflated header layout; they stay null until that method
     * runs.
     */
    LinearLayout userInfoBack;//背景图
    RoundImageView userheadImg;//头像
    ImageView userSex;//性别
    TextView userName;//姓名
    TextView userShiMing;//是否实名
    TextView userDesc;//年龄职业


    LinearLayout forHelpLayout;//我的帮助
    TextView forHelpNum;
    LinearLayout toHelpLayout;//帮助我的
    TextView toHelpNum;
    LinearLayout footPrintLayout;//我的足迹
    TextView footPrintNum;
    LinearLayout fansLayout;//我的粉丝
    TextView fansNum;
    LinearLayout integralLayout;//我的积分
    TextView integralNum;
    LinearLayout trustValueLayout;//我的信任值
    TextView trustValueNum;
    private DisplayImageOptions options;


    @Override
    public int bindLayout() {
        return R.layout.activity_others_info;
    }


    @Override
    public void doBusiness() {
        // Built before any request, because setHeadData passes these options to ImageLoader. The
        // default avatar shows while loading, on failure and for an empty URI, images are cached
        // in memory and on disk, and RGB_565 uses two bytes per pixel.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.mipmap.default_user_avatar)
                .showImageOnFail(R.mipmap.default_user_avatar).showImageOnLoading(R.mipmap.default_user_avatar).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheOnDisk(true).build();
        initTitle();
        my_title.setText("TA的主页");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("USER_ID")) {
                uid = bundle.getString("USER_ID");
            }
        }
        // All three refresh modes are switched off on the view; the listener below is still
        // registered and would clear isShowDialog before refetching.
        refreshLayout.setPullRefreshEnabled(false);
        refreshLayout.setPullLoadEnabled(false);
        refreshLayout.setScrollLoadEnabled(false);
        msRecyclerView = refreshLayout.getRefreshableView();
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MSRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MSRecyclerView> refreshView) {
                isShowDialog = false;
                doConnect();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MSRecyclerView> refreshView) {

            }
        });
        //设置管理器
        msRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        msRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // getHeaderView also assigns the header fields that setHeadData writes, and doConnect is
        // called only after this, so the fields exist before any response is handled.
        msRecyclerView.setHeaderView(getHeaderView());
        adapter = new FlyLineRecyclerViewAdapter(this, OthersInfoActivity.this, dataList, 2);
        msRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickLitener(new FlyLineRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // A click with no network only shows a toast; otherwise the item at the same
                // position in dataList supplies the id sent to CommentListActivity.
                if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.showBottomtoast("check network");
                } else {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(getApplicationContext(), CommentListActivity.class);
                    bundle.putString("FLY_LINE_DETAIL_ID", dataList.get(position).getId());
                    bundle.putInt("FLY_LINE_DETAIL_TYPE", 2);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        doConnect();
    }
    private View getHeaderView() {
        // Inflated with the application context and no parent, then returned for setHeaderView.
        // Each findViewById result is cast to its field's declared type, so changing a view's type
        // in v_user_info_header_view needs the matching cast changed, and a missing id leaves its
        // field null.
        View headView = View.inflate(getApplicationContext(), R.layout.v_user_info_header_view, null);
        userInfoBack = (LinearLayout) headView.findViewById(R.id.user_info_back);
        userheadImg = (RoundImageView) headView.findViewById(R.id.user_avatar);
        userSex = (ImageView) headView.findViewById(R.id.user_sex);
        userName = (TextView) headView.findViewById(R.id.user_name);
        userShiMing = (TextView) headView.findViewById(R.id.user_shiming);
        userDesc = (TextView) headView.findViewById(R.id.user_desc);


        forHelpLayout = (LinearLayout) headView.findViewById(R.id.for_help_layout);//我的帮助
        forHelpNum = (TextView) headView.findViewById(R.id.for_help_num);
        toHelpLayout = (LinearLayout) headView.findViewById(R.id.to_help_layout);//帮助我的
        toHelpNum = (TextView) headView.findViewById(R.id.to_help_num);
        footPrintLayout = (LinearLayout) headView.findViewById(R.id.foot_print_layout);//我的足迹
        footPrintNum = (TextView) headView.findViewById(R.id.foot_print_num);
        fansLayout = (LinearLayout) headView.findViewById(R.id.fans_layout);//我的粉丝
        fansNum = (TextView) headView.findViewById(R.id.fans_num);
        integralLayout = (LinearLayout) headView.findViewById(R.id.integral_layout);//我的积分
        integralNum = (TextView) headView.findViewById(R.id.integral_num);
        trustValueLayout = (LinearLayout) headView.findViewById(R.id.trust_value_layout);//我的信任值
        trustValueNum = (TextView) headView.findViewById(R.id.trust_value_num);
        return headView;
    }

    /**
     * Holds the last base info received; onResponse sets it just before calling setHeadData, and
     * it is not cleared when a later response lacks base info.
     */
    private UserInfo userInfo;

    /**
     * Fills the header from the profile. It is called inside the try in onResponse. A null sex,
     * status or birthday, or a non-empty birthday shorter than 3 characters, throws there and
     * leaves the rest of the header unfilled.
     */
    public void setHeadData(final UserInfo userInfo) {
        // The avatar click listener captures this call's userInfo, so each refresh replaces it
        // with a listener for the new avatar URL.
        ImageLoader.getInstance().displayImage(userInfo.getAvatar(), userheadImg, options);
        userheadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ShowImageActivity.class);
                intent.putExtra("IMAGE_URL", userInfo.getAvatar());
                startActivity(intent);
            }
        });
        // Only "1" and "2" get an icon and a cover of their own; any other value hides the icon
        // and uses user_cover1, so "0" shows no icon on the first cover.
        if (userInfo.getSex().equals("1")) {//男
            userSex.setVisibility(View.VISIBLE);
            userSex.setImageResource(R.mipmap.icon_sex_male);
            userInfoBack.setBackgroundResource(R.mipmap.user_cover1);
        } else if (userInfo.getSex().equals("2")) {//女
            userSex.setVisibility(View.VISIBLE);
            userSex.setImageResource(R.mipmap.icon_sex_female);
            userInfoBack.setBackgroundResource(R.mipmap.user_cover2);
        } else { //保密
            userSex.setVisibility(View.GONE);
            userInfoBack.setBackgroundResource(R.mipmap.user_cover1);
        }
        userName.setText(userInfo.getUser_nicename());

        // The user counts as verified when either status equals "2": passport "1" with idcard "2"
        // shows 已实名, while "1" with "0" shows 未实名. The label is made visible in both branches.
        if (!userInfo.getPassport_status().equals("2") && !userInfo.getIdcard_status().equals("2")) {
            userShiMing.setVisibility(View.VISIBLE);
            userShiMing.setText("未实名");
        } else {
            userShiMing.setVisibility(View.VISIBLE);
            userShiMing.setText("已实名");
        }
        // Decade label built from the third character of the birthday. For example, "1995-03-01"
        // gives "9", which shows as "90后"; an empty birthday shows "10后".
        String yonghujiaose = userInfo.getBirthday();
        String leix = yonghujiaose.isEmpty() ? "1" : yonghujiaose.substring(2, 3);
        userDesc.setText(leix + "0后   " + userInfo.getCarrer());


        // TextUtils.isEmpty treats null and an empty string alike, so a missing count shows "0"
        // instead of a blank; the same rule applies to help_count and trust_values below.
        if (!TextUtils.isEmpty(userInfo.getTask_count())) {
            forHelpNum.setText(userInfo.getTask_count());

        } else {
            forHelpNum.setText("0");
        }
        if (!TextUtils.isEmpty(userInfo.getHelp_count())) {
            toHelpNum.setText(userInfo.getHelp_count());

        } else {
            toHelpNum.setText("0");
        }

        if (!TextUtils.isEmpty(userInfo.getTrust_values())) {
            trustValueNum.setText(userInfo.getTrust_values());
        } else {
            trustValueNum.setText("0");
        }

    }

    /**
     * The uid form field is built fresh on every call, and isShowDialog is read when the call is
     * made, so requests sent before any pull-down refresh pass true and later ones pass false.
     */
    @Override
    public void doConnect() {
        ArrayMap<String, String> arrayMap = new ArrayMap<String, String>();
        arrayMap.put("uid", uid);
        OkHttpUtils
                .post()
                .headers(ParmsUtil.getHeadMap())
                .params(arrayMap)
                .url("https://www.broker.example/BrokerApi/My/home_page")
                .build()
                .execute(new JSONOBjectCallback(isShowDialog, OthersInfoActivity.this) {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Both refresh indicators are ended here and again at the start of
                        // onResponse, so neither stays in a refreshing state once the request
                        // returns.
                        refreshLayout.onPullDownRefreshComplete();
                        refreshLayout.onPullUpRefreshComplete();
                        ToastUtil.showCentertoast("错误了...");
                        LogUtil.e("ee222222eeee", "url : " + e.toString());
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        refreshLayout.onPullDownRefreshComplete();
                        refreshLayout.onPullUpRefreshComplete();
                        LogUtil.e("response", "url : " + response.toString());
                        // optInt gives 0 for a missing or non-numeric code, so such a response is
                        // handled as a success.
                        if (response.optInt("code") == 0) {
                            try {
                                String json = response.optString("data");
                                OthersInfo othersInfo = new Gson().fromJson(json, new TypeToken<OthersInfo>() {
                                }.getType());
                                // The list is cleared and redrawn before othersInfo is checked, so
                                // a null result leaves an empty list and a toast. The list is
                                // filled before setHeadData runs, so an exception from
                                // setHeadData, which the empty catch drops, still leaves the new
                                // list on screen.
                                dataList.clear();
                                adapter.notifyDataSetChanged();
                                if (othersInfo != null) {
                                    if (othersInfo.getFlying() != null) {
                                        dataList.addAll(othersInfo.getFlying());
                                        adapter.notifyDataSetChanged();
                                    }
                                    if (othersInfo.getUser_base_info() != null) {
                                        // A response without base info leaves the header and the
                                        // userInfo field from the previous response untouched.
                                        userInfo = othersInfo.getUser_base_info();
                                        setHeadData(userInfo);
                                    }
                                } else {
                                    ToastUtil.showCentertoast("网络出错");
                                }
                            } catch (Exception e) {

                            }
                        } else {
                            // A non-zero code shows the server's msg and leaves both the list and
                            // the header as they were.
                            ToastUtil.showBottomtoast(response.optString("msg"));
                        }
                    }
                });
    }

    @Override
    public void resume() {
        // Each call refetches the whole page, clearing and refilling dataList and rewriting the
        // header.
        doConnect();
    }

    @Override
    public void destroy() {
        // Checks refreshLayout for null before releasing the image view held by the refresh
        // header's loading layout.
        if (refreshLayout != null) {
            refreshLayout.getHeaderLoadingLayout().releaseImageView();
        }
    }

    @Override
    public void pause() {

    }
}
