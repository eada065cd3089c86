/*
 * Shows the signed-in user's own flight-circle posts as a pull-to-refresh list, with a header
 * built from the cached user profile. doBusiness wires the views and starts an async profile fetch
 * that fills userInfo. resume reloads the list through doConnect, whose response replaces the
 * shared mListItem backing the adapter and toggles between the list and an empty view. The issue
 * button reads userInfo to decide whether posting is allowed, so it stays inert until the profile
 * request has succeeded.
 */
package cn.callezo.broker.ui.flyline.my_flyline;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.model.FlyLineListItem;
import cn.callezo.broker.model.UserInfo;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.helper.DialogHelper;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.support.view.MSRecyclerView;
import cn.callezo.broker.support.view.RoundImageView;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshBase;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;
import cn.callezo.broker.ui.comment.list.CommentListActivity;
import cn.callezo.broker.ui.flyline.FlyLineRecyclerViewAdapter;
import cn.callezo.broker.ui.flyline.issue.IssueFlyLineActivity;
import cn.callezo.broker.ui.login.LoginActivity;
import cn.callezo.broker.ui.mine.info.BindPhoneActivity;
import cn.callezo.broker.ui.mine.info.shiming.ShiMingActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFlyLineActivity extends BaseActivity {

    @Bind(R.id.empty_view)
    LinearLayout emptyView;
    @Bind(R.id.issue_fly_line_btn)
    TextView issueFlyLineBtn;
    @Bind(R.id.main_list)
    PullToRefreshRecylceView refreshLayout;
    MSRecyclerView msRecyclerView;
    FlyLineRecyclerViewAdapter adapter;
    /**
     * Backing list handed to the adapter by reference, so every clear or addAll here must be
     * followed by notifyDataSetChanged for the rows to match.
     */
    List<FlyLineListItem> mListItem = new ArrayList<>();
    private boolean isRefresh = true;
    private boolean isPullUp = false;
    /**
     * Passed to the list request's callback constructor; starts true and is switched to false on
     * the first pull-down, after which every later reload, including those from resume, also
     * passes false.
     */
    private boolean isShow = true;
    /**
     * Reset to 1 on pull-down, but the list request sends no page parameter, so each load returns
     * the full list.
     */
    private int page = 1;
    private TextView userName;
    private RoundImageView userAvatar;
    private ImageView userSex;
    private RelativeLayout userLayout;
    private DisplayImageOptions options;
    /**
     * Filled asynchronously by getUserInfo; stays null until that request succeeds, and a failed
     * request leaves any earlier value in place.
     */
    private UserInfo userInfo;

    @Override
    public int bindLayout() {
        return R.layout.activity_my_flyline;
    }

    @Override
    public void doBusiness() {

        // Built before the header is inflated, because getHeaderView passes these options to the
        // image loader for the avatar.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.image_default_bg)
                .showImageOnFail(R.drawable.image_default_bg)
                .showImageOnLoading(R.drawable.image_default_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        initTitle();
        my_title.setText("我发布的飞行圈");
        getUserInfo();
        // Checks run in order: logged in, then a phone number bound, then a loaded profile. A
        // missing login opens LoginActivity and a missing phone opens BindPhoneActivity.
        issueFlyLineBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().mUser.isLogin()) {
                    if (!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {

                        // While the profile request is still pending or has failed, a tap does
                        // nothing.
                        if( userInfo != null) {
                            // Only passport status "2" may post. This activity finishes after
                            // opening the issue screen, so it is rebuilt rather than resumed
                            // afterwards.
                            if (userInfo.getPassport_status().equals("2")) {
                                startActivity(new Intent(getApplicationContext(), IssueFlyLineActivity.class));
                                finish();
                            } else {
                                DialogHelper.showCertainDialog(MyFlyLineActivity.this, "实名登记才能接单更多哦！", "去实名", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        Intent intent = new Intent(getApplicationContext(), ShiMingActivity.class);

                                        // Asks the verification screen to open on its tab with
                                        // index 1.
                                        intent.putExtra("SHIMING_TAB_INDEX", 1);

                                        MyFlyLineActivity.this.startActivity(intent);
                                        dialog.dismiss();
                                    }
                                }, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();

                                    }
                                }, false);
                            }
                        }

                    } else {
                        startActivity(new Intent(getApplicationContext(), BindPhoneActivity.class));

                    }
                } else {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                }

            }
        });


        // Only pull-down refresh is used, which is why onPullUpToRefresh is empty.
        refreshLayout.setPullLoadEnabled(false);
        refreshLayout.setScrollLoadEnabled(false);
        msRecyclerView = refreshLayout.getRefreshableView();
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MSRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MSRecyclerView> refreshView) {
                // The request is async, so the list is cleared and redrawn right away and is
                // refilled when the response arrives.
                page = 1;
                isShow = false;
                doConnect();
                mListItem.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MSRecyclerView> refreshView) {

            }
        });


        msRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        msRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // getHeaderView reads options and the cached user, so this line must stay after the
        // options are built.
        msRecyclerView.setHeaderView(this.getHeaderView());

        adapter = new FlyLineRecyclerViewAdapter(this,this, mListItem, 1);
        msRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setOnItemClickLitener(new FlyLineRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(getApplicationContext(), CommentListActivity.class);
                // position indexes mListItem directly, so the adapter's positions must line up
                // with that list.
                bundle.putString("FLY_LINE_DETAIL_ID", mListItem.get(position).getId());
                // Type 1 tells the comment screen this is an item from the user's own list. The
                // same 1 is passed to the adapter above.
                bundle.putInt("FLY_LINE_DETAIL_TYPE", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    /**
     * Inflates the header once and fills it from the cached user object rather than from userInfo,
     * so it does not change when the profile request completes.
     */
    private View getHeaderView() {
        View view;
        view = View.inflate(getApplicationContext(), R.layout.v_my_fly_line_header_view, null);
        userLayout = (RelativeLayout) view.findViewById(R.id.user_layout);
        userAvatar = (RoundImageView) view.findViewById(R.id.user_avatar);
        userSex = (ImageView) view.findViewById(R.id.user_sex);
        userName = (TextView) view.findViewById(R.id.user_name);

        String avatar = MyApplication.getInstance().mUser.getPhotoUrl();
        String sex = MyApplication.getInstance().mUser.getSex();
        String name = MyApplication.getInstance().mUser.getUserName();

        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.getInstance().displayImage(avatar, userAvatar, options);
        } else {
            userAvatar.setImageResource(R.mipmap.default_user_avatar);
        }

        // Sex code "1" shows the male icon and "2" the female one. Any other value hides the icon.
        if (sex.equals("1")) {
            userSex.setImageResource(R.mipmap.icon_sex_male);
        } else if (sex.equals("2")) {
            userSex.setImageResource(R.mipmap.icon_sex_female);
        } else {
            userSex.setVisibility(View.GONE);
        }
        userName.setText(name);
        return view;
    }

    /**
     * Each call replaces the whole list. Both refresh states are completed on success and on
     * error, so the pull-down spinner always stops.
     */
    @Override
    public void doConnect() {
        OkHttpUtils.get().headers(ParmsUtil.getHeadMap()).url("https://api.example/BrokerApi/Flying/my_flying").build().execute(new JSONOBjectCallback(isShow, this) {

            @Override
            public void onError(Call call, Exception e) {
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

                // A code of 0 means success. Any other code shows the server's msg as a toast and
                // leaves the current rows untouched.
                if (response.optInt("code") == 0) {

                    try {
                        String json = response.optString("data");

                        // The "data" field is parsed as a JSON array of list items. If parsing
                        // throws, the catch below logs it and the clear that follows is skipped,
                        // so the old rows stay.
                        List<FlyLineListItem> flyLineListItems = new Gson().fromJson(json, new TypeToken<List<FlyLineListItem>>() {
                        }.getType());
                        mListItem.clear();
                        // An empty or missing array hides the whole list, header included, and
                        // shows the empty view instead. No adapter refresh is needed because the
                        // list is hidden.
                        if ( flyLineListItems == null || flyLineListItems.isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            // The list is made visible again here, because an earlier empty
                            // response may have hidden it.
                            refreshLayout.setVisibility(View.VISIBLE);
                            mListItem.addAll(flyLineListItems);

                            adapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        LogUtil.e("e", "eeeee : " + e.toString());
                    }

                } else {
                    ToastUtil.showBottomtoast(response.optString("msg"));
                }

            }
        });
    }

    /**
     * Fetches the base profile that the issue button needs. The callback is built without the
     * isShow flag, unlike the list request.
     */
    public void getUserInfo() {
        OkHttpUtils.get()
                .headers(ParmsUtil.getHeadMap())
                .url("https://api.example/BrokerApi/My/user_base_info")
                .build()
                .execute(new JSONOBjectCallback(this) {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.e("response", "url : " + e.toString());
                        ToastUtil.showBottomtoast("网络不给力");
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.e("response", "url : " + response.toString());

                        if (response.optInt("code") == 0) {

                            try {
                                // Uses getString, so a response with no "data" field throws
                                // JSONException. The exception is ignored and userInfo keeps its
                                // previous value.
                                String json = response.getString("data");

                                userInfo = new Gson().fromJson(json, new TypeToken<UserInfo>() {
                                }.getType());

                            } catch (JSONException e) {
                            }
                        } else {

                            ToastUtil.showBottomtoast(response.optString("msg"));
                        }

                    }
                });
    }

    @Override
    public void resume() {
        // Reloads on every resume, including the first one after doBusiness, so coming back from
        // the comment screen shows fresh data.
        doConnect();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void pause() {

    }
}
