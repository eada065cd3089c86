/*
 * Shows a pull-to-refresh list of help orders for one destination country, lets a logged-in user
 * with a bound phone accept an order, and animates an accepted order into a cart badge. doBusiness
 * reads the fragment arguments, builds the recycler view over mListItems, wires the row and button
 * clicks, and then runs doConnect. doConnect fills that shared list from the "in" or "out" part of
 * the server reply, chosen by subjectType. A confirmed button tap runs orderReceive. Each reply
 * code leads to a different outcome: success removes the row and runs addCart, "-2" marks the row
 * as taken, and "-3" and "-4" open dialogs that lead to identity or trip screens.
 */
package cn.callezo.broker.ui.tohelp;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseFragment;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.model.ToHelpEvent;
import cn.callezo.broker.model.ToHelpList;
import cn.callezo.broker.model.ToHelpMainList;
import cn.callezo.broker.model.UserInfo;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.helper.DialogHelper;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.NetworkUtils;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.support.view.MSRecyclerView;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshBase;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;
import cn.callezo.broker.ui.flyline.issue.IssueFlyLineActivity;
import cn.callezo.broker.ui.login.LoginActivity;
import cn.callezo.broker.ui.mine.info.BindPhoneActivity;
import cn.callezo.broker.ui.mine.info.shiming.ShiMingActivity;
import cn.callezo.broker.ui.tohelp.detail.ToHelpDetailActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代购订单列表
 */
public class ToHelpFragment extends BaseFragment {

    @Bind(R.id.address_listview)
    PullToRefreshRecylceView refreshLayout;
    MSRecyclerView msRecyclerView;

    /**
     * Owned by this fragment and passed to the adapter as the same instance, so rows change by
     * mutating it and then calling notifyDataSetChanged, never by reassigning it.
     */
    private List<ToHelpList> mListItems = new ArrayList<>();
    private ToHelpListAdapter adapter;

    private boolean isShowDialog = true;
    /**
     * Defaults to "1", so without a FOR_HELP_SUBJECT argument the list shows the "in" orders. Any
     * value other than TO_THE_OUTSIDE, including OTHER ("2"), also selects inList.
     */
    private String subjectType = "1";

    @Bind(R.id.shopping_car_layout)
    RelativeLayout shoppingCarLayout;
    @Bind(R.id.shopping_car_icon)
    ImageView shoppingCarIcon;
    @Bind(R.id.shopping_car_num)
    TextView shoppingCarNum;

    private ArrayList<Bitmap> bitmapList = new ArrayList<>();
    /**
     * Reused buffer that getPosTan fills with the current x and y on every animation frame.
     */
    private float mCurrentPosition[] = new float[2];
    /**
     * Replaced by each addCart call. The update listener reads this field rather than a local
     * copy.
     */
    private PathMeasure mPathMeasure;
    /**
     * Count of finished cart animations in this fragment only, shown in shoppingCarNum. The
     * app-wide total is kept separately in MyApplication.shoppingCarCount.
     */
    private int i = 0;
    @Bind(R.id.rl)
    RelativeLayout rl;
    public static final String TO_THE_OUTSIDE = "0";
    public static final String BACK_TO_DOMESTIC = "1";
    public static final String OTHER = "2";

    /**
     * Both lists are cleared and refilled on every successful load. Only one of them is copied
     * into mListItems.
     */
    public List<ToHelpList> outList = new ArrayList<>();
    public List<ToHelpList> inList = new ArrayList<>();
    /**
     * Sent as to_country on every load. When no COUNTRY_ID argument is given it is sent as an
     * empty value.
     */
    private String countryId = "";
    private UserInfo userInfo;

    // 上一次被标记为"已被抢单"的条目
    private TextView oldContainer;
    private RelativeLayout oldLayout;
    /**
     * Meaningful only while oldContainer is non-null. The "-2" branch checks it against the
     * current list size because the list can shrink after it was stored.
     */
    private int oldPosition;

    @Override
    public int bindLayout() {
        return R.layout.fragment_to_help;
    }

    @Override
    public void doBusiness() {

        // Arguments are optional, and each key overrides its default only when present.
        Bundle bundle = getArguments();
        if (null != bundle) {
            if (bundle.containsKey("FOR_HELP_SUBJECT")) {
                subjectType = bundle.getString("FOR_HELP_SUBJECT");
            }
            if (bundle.containsKey("COUNTRY_ID")) {
                countryId = bundle.getString("COUNTRY_ID");
            }

        }

        // User info is fetched only for logged-in users. It supplies passPortStatus, which the
        // "-4" dialog reads later.
        if (MyApplication.getInstance().mUser.isLogin()) {
            getUserInfo();
        }

        // Only pull-down refresh is enabled, which is why onPullUpToRefresh is left empty.
        refreshLayout.setPullLoadEnabled(false);
        refreshLayout.setPullRefreshEnabled(true);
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
        msRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        msRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives subjectType as well as the list. The list is still empty here and
        // is filled by the doConnect call at the end of this method.
        adapter = new ToHelpListAdapter(getActivity(), mListItems, subjectType);
        msRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnClickLitener(new ToHelpListAdapter.OnClickLitener() {
            @Override
            public void onClick(final RelativeLayout layout, final TextView view, final ImageView imageView, final int position) {
                if (MyApplication.getInstance().mUser.isLogin()) {
                    if (!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {
                        DialogHelper.showCertainDialog(getActivity(), "确定接单吗？", "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The request runs with the row's views and position as
                                        // captured at tap time.
                                        orderReceive(layout, view, imageView, position);
                                        dialog.dismiss();
                                    }
                                }, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, false);
                    } else {
                        startActivity(new Intent(getActivity(), BindPhoneActivity.class));
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            }
        });
        adapter.setOnItemClickLitener(new ToHelpListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only row clicks check the network first. The accept button goes straight to the
                // login and phone checks.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtil.showBottomtoast("check network");
                    return;
                }
                if (MyApplication.getInstance().mUser.isLogin()) {
                    if (!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {
                        Intent mIntent = new Intent(getActivity(), ToHelpDetailActivity.class);
                        // position indexes mListItems directly, so it relies on the adapter and
                        // the list being in step.
                        mIntent.putExtra("TO_HELP_DETAIL_ID", mListItems.get(position).getId());
                        getActivity().startActivity(mIntent);
                    } else {
                        startActivity(new Intent(getActivity(), BindPhoneActivity.class));
                    }

                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }


            }
        });

        doConnect();

    }

    private void addCart(ImageView iv) {
        // Sets the row's own image to the cart icon, then copies that drawable into a temporary
        // 100×100 px view added to rl, which is what actually flies.
        iv.setImageResource(R.mipmap.ic_shopping_car); // ImageView 添加图片用来在做动画。
        final ImageView goods = new ImageView(getActivity());
        goods.setImageDrawable(iv.getDrawable());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100); //宽高为100
        rl.addView(goods, params);

        /**
         * 二次贝塞尔曲线
         * 开始位置 P0(startX, startY)
         * 控制点 P1(controllerX, controllerY) 控制抛物线的弧度
         * 终点位置 P2(endX, endY)
         */
        int[] parentLoc = new int[2];
        // All three window locations are subtracted against rl's location so that the curve is in
        // rl's own coordinates.
        rl.getLocationInWindow(parentLoc); // 获取父容器所占屏幕的坐标

        int[] startLoc = new int[2];
        iv.getLocationInWindow(startLoc); // 获取动画开始View的坐标

        int[] endLoc = new int[2];
        shoppingCarIcon.getLocationInWindow(endLoc);// 获取购物车的坐标

        // Example: rl at window (0,200) and a 40×40 iv at (50,600) give a start point of (70,420).
        // A 50 px wide cart icon at (300,1000) gives an end point of (310,800).
        float startX = startLoc[0] - parentLoc[0] + iv.getWidth() / 2; // 动画开始控件X
        float startY = startLoc[1] - parentLoc[1] + iv.getHeight() / 2;// 动画开始控件Y
        float toX = endLoc[0] - parentLoc[0] + shoppingCarIcon.getWidth() / 5; // 动画结束控件X
        float toY = endLoc[1] - parentLoc[1]; // 动画结束控件Y

        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point takes the midpoint x but the start y, so with the example above it is
        // (190,420). The curve therefore leaves the row horizontally and then bends toward the
        // cart.
        path.quadTo((startX + toX) / 2, startY, toX, toY);// 使用二次贝塞尔曲线
        mPathMeasure = new PathMeasure(path, false); // mPathMeasure为成员变量
        //属性动画实现（从0到贝塞尔曲线的长度之间进行插值计算，获取抛物线路径的关键）
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(1000);  // 动画时长
        valueAnimator.setInterpolator(new LinearInterpolator());
        // 匀速线性插值器
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // 获取当前点坐标封装到mCurrentPosition
                // boolean getPosTan(float distance, float[] pos, float[] tan) ：
                // 传入一个距离distance(0<=distance<=getLength())，然后会计算当前距离的coordinate，并将坐标赋值给pos。该方法会将当前point的正切值赋值给tan, point和vector概念可以查看Matrix
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                // The translation is applied to a view placed at rl's top-left by rule-less
                // params, so it acts as a position in rl's coordinates.
                goods.setTranslationX(mCurrentPosition[0]);  // mCurrentPosition此时就是中间距离点的坐标值
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });

        // 开始执行动画
        valueAnimator.start();
        // 动画结束后的监听器
        valueAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // At the end of the flight the temporary view is removed, both counters are
                // raised, and a ToHelpEvent carrying the new app-wide total is posted on the
                // default EventBus.
                i++;
                shoppingCarNum.setText(String.valueOf(i));  //购物车的数目加1
                rl.removeView(goods);
                MyApplication.getInstance().shoppingCarCount++;
                EventBus.getDefault().post(new ToHelpEvent(MyApplication.getInstance().shoppingCarCount));
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

        });
    }

    /**
     * Sends the receive request for the item at position, the index captured when the row's button
     * was tapped. The item at that index is read once, and the id sent and the later removal both use it.
     */
    private void orderReceive(final RelativeLayout layout, final TextView view, final ImageView imageView, final int position) {

        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        final ToHelpList receivedItem = mListItems.get(position);
        arrayMap.put("id", receivedItem.getId());

        OkHttpUtils.post().headers(ParmsUtil.getHeadMap()).params(arrayMap).url("https://www.service.example/BrokerApi/Help/receive_help").build().execute(new JSONOBjectCallback(false, getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showCentertoast("错误了..." + e);
                LogUtil.e("错误了 e....", e.toString());
            }

            @Override
            public void onResponse(JSONObject response) {
                LogUtil.e("response", "url : " + response.toString());
                String code = response.optString("code");
                // Here the code is compared as a string, whereas doConnect reads it as an int.
                // Codes other than the four handled ones produce no feedback.
                if (code.equals("0")) {
                    ToastUtil.showBottomtoast(response.optString("msg"));
                    // The animation starts from the row's image before the row is removed. If a
                    // refresh replaced the list in the meantime, receivedItem is no longer in it
                    // and remove changes nothing.
                    addCart(imageView);
                    mListItems.remove(receivedItem);
                    adapter.notifyDataSetChanged();
                } else if (code.equals("-2")) {
                    // 已被他人抢单：恢复上一个标记的条目，再标记当前条目
                    if (oldContainer != null) {
                        oldContainer.setBackgroundResource(R.drawable.btn_jiedan);
                        if (oldPosition >= 0 && oldPosition < mListItems.size()) {
                            mListItems.get(oldPosition).isSelected = false;
                        }
                    }
                    oldContainer = view;
                    oldLayout = layout;
                    oldPosition = position;
                    // The tapped row is marked as taken: its item is flagged with isSelected and
                    // both the row and its button are disabled so that it cannot be accepted
                    // again.
                    oldContainer.setBackgroundResource(R.drawable.c_bg_radius_eee);
                    mListItems.get(oldPosition).isSelected = true;
                    oldLayout.setEnabled(false);
                    oldContainer.setEnabled(false);
                    oldContainer.setText("已被抢单");
                    oldContainer.setTextColor(getActivity().getResources().getColor(R.color.white));
                    oldContainer.setGravity(Gravity.CENTER);
                    ToastUtil.showBottomtoast("已被抢单");
                } else if (code.equals("-3")) {
                    // The identity screen opens with tab index 1.
                    DialogHelper.showCertainDialog(getActivity(), "实名登记才能接单更多哦！", "去实名", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), ShiMingActivity.class);
                            intent.putExtra("SHIMING_TAB_INDEX", 1);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, false);
                } else if (code.equals("-4")) {
                    DialogHelper.showCertainDialog(getActivity(), "您未发布对应国家的行程或行程已过期", "去发布", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A passport status of "2" sends the user to publish a trip. Any other
                            // status, including the status that is set only by getUserInfo, sends
                            // the user to identity verification first.
                            if (!MyApplication.getInstance().passPortStatus.equals("2")) {
                                startActivity(new Intent(getActivity(), ShiMingActivity.class));
                            } else {
                                startActivity(new Intent(getActivity(), IssueFlyLineActivity.class));
                            }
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
        });

    }


    @Override
    public void doConnect() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("to_country", countryId);
        OkHttpUtils.post().headers(ParmsUtil.getHeadMap()).params(arrayMap).url("https://www.service.example/BrokerApi/Help/help").build().execute(new JSONOBjectCallback(false, getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showCentertoast("错误了..." + e);
                // Both refresh indicators are completed on error as well as on success, so the
                // header never stays in its loading state.
                refreshLayout.onPullDownRefreshComplete();
                refreshLayout.onPullUpRefreshComplete();
                LogUtil.e("错误了 e....", e.toString());
            }

            @Override
            public void onResponse(JSONObject response) {
                refreshLayout.onPullDownRefreshComplete();
                refreshLayout.onPullUpRefreshComplete();
                LogUtil.e("response", "url : " + response.toString());
                if (response.optInt("code") == 0) {
                    try {
                        // optString returns an empty string when data is missing, and Gson parses
                        // an empty string to null, which leads to the "no data" toast. In that
                        // case inList and outList are already cleared but mListItems keeps its old
                        // rows.
                        String json = response.optString("data");
                        ToHelpMainList contacttmp = new Gson().fromJson(json, new TypeToken<ToHelpMainList>() {
                        }.getType());
                        outList.clear();
                        inList.clear();
                        if (contacttmp != null) {
                            if (contacttmp.getIn() != null && !contacttmp.getIn().isEmpty()) {
                                inList.addAll(contacttmp.getIn());
                            }
                            if (contacttmp.getOut() != null && !contacttmp.getOut().isEmpty()) {
                                outList.addAll(contacttmp.getOut());
                            }
                            // The list is cleared and refilled in place rather than replaced, so
                            // the adapter keeps seeing the same list instance.
                            mListItems.clear();
                            if (subjectType.equals(TO_THE_OUTSIDE)) {
                                mListItems.addAll(outList);
                            } else {
                                mListItems.addAll(inList);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showCentertoast("对不起，暂无数据");
                        }
                    } catch (Exception e) {
                        LogUtil.e("错误了 e....", e.toString());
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

        if (null != refreshLayout) {
            // Releases the image held by the pull header's loading layout. The null check covers a
            // destroy that happens before binding.
            refreshLayout.getHeaderLoadingLayout().releaseImageView();
        }

    }

    @Override
    public void pause() {

    }

    private void getUserInfo() {
        OkHttpUtils.get().headers(ParmsUtil.getHeadMap()).url("https://www.service.example/BrokerApi/My/user_base_info").build().execute(new JSONOBjectCallback(getActivity()) {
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
                        // getString throws when data is absent, and that case is caught so that
                        // the stored statuses keep their earlier values.
                        String json = response.getString("data");
                        userInfo = new Gson().fromJson(json, new TypeToken<UserInfo>() {
                        }.getType());
                        MyApplication.getInstance().idCardStatus = userInfo.getIdcard_status();
                        MyApplication.getInstance().passPortStatus = userInfo.getPassport_status();
                    } catch (JSONException e) {
                        // 没有 data 字段时忽略
                    }
                } else if (response.optString("code").equals("-10")) {
                    ToastUtil.showBottomtoast(response.optString("msg"));
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
    }

    public interface OnClickLitener {
        void onClick(View v, int position);
    }

    public OnClickLitener mOnClickLitener;

    public void setOnClickLitener(OnClickLitener mOnClickLitener) {
        this.mOnClickLitener = mOnClickLitener;
    }
}
