/*
 * Drives the profile tab: a header with avatar, name, sex icon, real-name badge and description,
 * counter rows, and entry rows that open other screens. doBusiness prepares the avatar image
 * options, subscribes to EventBus and to two application-wide broadcasts, and fetches profile data
 * through doConnect when the shared user is logged in. doConnect fills the header from the server
 * reply and writes the id, phone, name, avatar, email and identity statuses back into the
 * MyApplication singleton, which the click handler then reads to decide where each tap goes.
 * resume and the RegSuccess event refetch the data, and destroy undoes the registrations made in
 * doBusiness, so the two must come in that order.
 */
package cn.callezo.broker.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseFragment;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.model.RegSuccess;
import cn.callezo.broker.model.UserInfo;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.support.view.RoundImageView;
import cn.callezo.broker.ui.contactus.ContactsUsActivity;
import cn.callezo.broker.ui.flyline.my_flyline.MyFlyLineActivity;
import cn.callezo.broker.ui.forhelp.my_issue_list.MyIssueForHelpActivity;
import cn.callezo.broker.ui.im.NetUtils;
import cn.callezo.broker.ui.login.LoginActivity;
import cn.callezo.broker.ui.message.submessage.DefaultPageActivity;
import cn.callezo.broker.ui.mine.info.BindPhoneActivity;
import cn.callezo.broker.ui.mine.info.UserInfoActivity;
import cn.callezo.broker.ui.mine.my_wallet.MyWalletActivity;
import cn.callezo.broker.ui.mine.trustrank.TrustRankActivity;
import cn.callezo.broker.ui.setting.SettingActivity;
import cn.callezo.broker.ui.tohelp.my_issue_list.MyIssueToHelpActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import io.rong.imkit.RongIM;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment {

    @Bind(R.id.kefu_img)
    ImageView kefuImg;
    @Bind(R.id.message_img)
    ImageView messageImg;
    @Bind(R.id.user_info_back)
    LinearLayout userInfoBack;
    @Bind(R.id.user_avatar)
    RoundImageView userheadImg;
    @Bind(R.id.user_sex)
    ImageView userSex;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.user_shiming)
    TextView userShiMing;
    @Bind(R.id.user_desc)
    TextView userDesc;
    @Bind(R.id.for_help_layout)
    LinearLayout forHelpLayout;
    @Bind(R.id.for_help_num)
    TextView forHelpNum;
    @Bind(R.id.to_help_layout)
    LinearLayout toHelpLayout;
    @Bind(R.id.to_help_num)
    TextView toHelpNum;
    @Bind(R.id.foot_print_layout)
    LinearLayout footPrintLayout;
    @Bind(R.id.foot_print_num)
    TextView footPrintNum;
    @Bind(R.id.fans_layout)
    LinearLayout fansLayout;
    @Bind(R.id.fans_num)
    TextView fansNum;
    @Bind(R.id.integral_layout)
    LinearLayout integralLayout;
    @Bind(R.id.integral_num)
    TextView integralNum;
    @Bind(R.id.trust_value_layout)
    LinearLayout trustValueLayout;
    @Bind(R.id.trust_value_num)
    TextView trustValueNum;
    @Bind(R.id.pending_matters_layout)
    LinearLayout pendingMattersLayout;
    @Bind(R.id.pending_matters_num)
    TextView pendingMattersNum;
    @Bind(R.id.information_to_perfect_layout)
    LinearLayout infoToPerfectLayout;
    @Bind(R.id.information_to_perfect_num)
    TextView infoToPerfectNum;
    @Bind(R.id.my_for_help_layout)
    LinearLayout myForHelpLayout;
    @Bind(R.id.my_to_help_layout)
    LinearLayout myToHelpLayout;
    @Bind(R.id.my_fly_line_layout)
    LinearLayout myFlyLineLayout;
    @Bind(R.id.my_wallet_layout)
    LinearLayout myWalletLayout;
    @Bind(R.id.my_follow_layout)
    LinearLayout myFollowLayout;
    @Bind(R.id.setting_layout)
    LinearLayout settingLayout;
    @Bind(R.id.message_red_icon)
    TextView message_red_icon;


    /**
     * Created in doBusiness and used only after a successful fetch, to register the user id as a
     * push alias. doConnect therefore relies on doBusiness having run first.
     */
    private PushAgent mPushAgent;

    /**
     * Shared display settings for every avatar load in this fragment, set once in doBusiness.
     * Loads before that point would get a null options object.
     */
    private DisplayImageOptions options;
    private boolean isShowDialog = true;

    /**
     * Every entry except settings passes through the same gate. A user who isn't logged in goes to
     * LoginActivity, and a logged-in user with an empty or null phone number (TextUtils.isEmpty
     * treats both as empty) goes to BindPhoneActivity. Only a user who passes both checks reaches
     * the target screen. Several ids share one target: the avatar, the header and the
     * profile-completion row all open UserInfoActivity, and each help list is reachable from both
     * its counter row and its my_* row.
     */
    @OnClick({R.id.kefu_img, R.id.message_layout, R.id.user_avatar, R.id.user_info_back, R.id.for_help_layout, R.id.to_help_layout, R.id.foot_print_layout, R.id.fans_layout, R.id.integral_layout, R.id.trust_value_layout, R.id.pending_matters_layout, R.id.information_to_perfect_layout, R.id.my_for_help_layout, R.id.my_to_help_layout, R.id.my_fly_line_layout, R.id.my_wallet_layout, R.id.my_follow_layout, R.id.setting_layout})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.kefu_img:
                if (MyApplication.getInstance().mUser.isLogin()) {
                    if (!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {
                        Intent intent = new Intent(getActivity(), ContactsUsActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Unlike the other entries, this opens the IM conversation list instead of an activity
            // of this app, after asking NetUtils for a token with the current activity.
            case R.id.message_layout:
                if (MyApplication.getInstance().mUser.isLogin()) {
                    if (!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {
                        NetUtils.getToken(getActivity());

                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                        if (RongIM.getInstance() != null) {
                            RongIM.getInstance().startConversationList(getActivity());

                        }

                    } else {
                        Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.user_avatar:
                if (MyApplication.getInstance().mUser.isLogin()) {
                    if (!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {
                        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.user_info_back:
                if (MyApplication.getInstance().mUser.isLogin()) {
                    if (!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {
                        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.for_help_layout:
                if (MyApplication.getInstance().mUser.isLogin()) {
                    if (!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {
                        Intent intent = new Intent(getActivity(), MyIssueForHelpActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.to_help_layout:
                if (MyApplication.getInstance().mUser.isLogin()) {
                    if (!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {
                        Intent intent = new Intent(getActivity(), MyIssueToHelpActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // The footprint, fans, points, pending-matters and follow rows all open the same
            // DefaultPageActivity. They differ only in the my_title extra, which carries the page
            // title text.
            case R.id.foot_print_layout:
                if (MyApplication.getInstance().mUser.isLogin()) {
                    if (!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {
                        Intent intent = new Intent(getActivity(), DefaultPageActivity.class);
                        intent.putExtra("my_title", "环球足迹");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fans_layout:
                if (MyApplication.getInstance().mUser.isLogin()) {
                    if (!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {
                        Intent intent = new Intent(getActivity(), DefaultPageActivity.class);
                        intent.putExtra("my_title", "粉丝");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.integral_layout:
                if (MyApplication.getInstance().mUser.isLogin()) {
                    if (!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {
                        Intent intent = new Intent(getActivity(), DefaultPageActivity.class);
                        intent.putExtra("my_title", "积分");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.trust_value_layout:
                if (MyApplication.getInstance().mUser.isLogin()) {
                    if (!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {
                        Intent intent = new Intent(getActivity(), TrustRankActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.pending_matters_layout:
                if (MyApplication.getInstance().mUser.isLogin()) {
                    if (!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {
                        Intent intent = new Intent(getActivity(), DefaultPageActivity.class);
                        intent.putExtra("my_title", "待处理事项");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.information_to_perfect_layout:
                if (MyApplication.getInstance().mUser.isLogin()) {
                    if (!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {
                        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_for_help_layout:
                if (MyApplication.getInstance().mUser.isLogin()) {
                    if (!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {
                        Intent intent = new Intent(getActivity(), MyIssueForHelpActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_to_help_layout:
                if (MyApplication.getInstance().mUser.isLogin()) {
                    if (!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {
                        Intent intent = new Intent(getActivity(), MyIssueToHelpActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_fly_line_layout:
                if (MyApplication.getInstance().mUser.isLogin()) {
                    if (!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {
                        Intent intent = new Intent(getActivity(), MyFlyLineActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_wallet_layout:
                if (MyApplication.getInstance().mUser.isLogin()) {
                    if (!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {
                        Intent intent = new Intent(getActivity(), MyWalletActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_follow_layout:
                if (MyApplication.getInstance().mUser.isLogin()) {
                    if (!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {
                        Intent intent = new Intent(getActivity(), DefaultPageActivity.class);
                        intent.putExtra("my_title", "我关注的人");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Settings is the only entry with no login or phone check, so it opens even for a
            // logged-out user.
            case R.id.setting_layout:
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;


        }
    }

    /**
     * Names the layout whose ids MineFragment$$ViewBinder resolves. Every id listed in the
     * bindings must exist in it, or binding fails.
     */
    @Override
    public int bindLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    public void doBusiness() {
        // Registers this fragment with EventBus so onEventBackground receives RegSuccess posts.
        // destroy unregisters it, so doBusiness must not run twice without a destroy in between.
        mPushAgent = PushAgent.getInstance(getActivity());
        EventBus.getDefault().register(this);
        // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, so a 200×200 avatar
        // takes 80,000 bytes rather than 160,000. The default avatar stands in while loading, on
        // failure and for an empty URI. EXACTLY_STRETCHED scales the bitmap to the view size, and
        // both caches are on, so repeated refreshes of the same URL don't download it again.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.mipmap.default_user_avatar)
                .showImageOnFail(R.mipmap.default_user_avatar)
                .showImageOnLoading(R.mipmap.default_user_avatar)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .cacheOnDisk(true)
                .build();
        // Only a logged-in user triggers a fetch here. Otherwise the header is put into its
        // logged-out state directly: placeholder name text, the empty-URI default avatar, and the
        // sex icon and badge hidden.
        if (MyApplication.getInstance().mUser.isLogin()) {
            isShowDialog = true;
            doConnect();
        } else {
            userName.setText("登录/注册");
            ImageLoader.getInstance().displayImage("", userheadImg,
                    options);
            userSex.setVisibility(View.GONE);
            userShiMing.setVisibility(View.GONE);
        }

        // Both receivers are registered on the application context and unregistered in destroy.
        // The first action shows the unread badge and the second hides it.
        IntentFilter intentFilter=new IntentFilter("sample.receive.msg.broadcast.action");
        // Registering on the application context keeps the receivers alive past any one activity,
        // so the unregister calls in destroy are the only thing that detaches them.
        MyApplication.getInstance().registerReceiver(broadcastReceiver,intentFilter);

        IntentFilter intentFilter1=new IntentFilter("sample.unreadCount.broadcast.action");
        MyApplication.getInstance().registerReceiver(broadcastReceiver1,intentFilter1);


    }

    /**
     * Any intent matching the first filter shows the badge. Its extras are not read, and onReceive
     * runs on the main thread, so the view can be changed directly.
     */
    BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            message_red_icon.setVisibility(View.VISIBLE);
        }
    };

    /**
     * The second receiver only hides the badge. It reads no count from the intent, so any matching
     * broadcast clears the badge whatever its contents.
     */
    BroadcastReceiver broadcastReceiver1=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            message_red_icon.setVisibility(View.GONE);
        }
    };


    /**
     * 获取用户信息
     */
    @Override
    public void doConnect() {
        // Sends a GET with the headers from ParmsUtil and handles the JSON reply in the callback.
        // The request runs asynchronously, so views and the shared user are updated only when a
        // reply or an error arrives.
        OkHttpUtils.get().headers(ParmsUtil.getHeadMap()).url("https://www.app.example/BrokerApi/My/user_base_info")
                .build().execute(new JSONOBjectCallback(getActivity()) {

            // A network failure only logs and shows a bottom toast. The header keeps whatever it
            // showed before, and the login flag is not touched.
            @Override
            public void onError(Call call, Exception e) {
                LogUtil.e("response", "url : " + e.toString());
                ToastUtil.showBottomtoast("网络不给力");
            }

            @Override
            public void onResponse(JSONObject response) {
                LogUtil.e("response", "url : " + response.toString());
                // Only code 0 counts as success. Any other code, including a missing one (optInt
                // returns 0 only when the field is 0 or absent), goes to the branch that marks the
                // user logged out.
                if (response.optInt("code") == 0) {
                    try {
                        // The same data object is read twice: Gson maps it to UserInfo for sex,
                        // birthday, career, counts and identity status, and further down it is
                        // read again as a JSONObject for nickname, avatar, id, mobile and email.
                        String json = response.getString("data");
                        Gson gson = new Gson();
                        UserInfo userInfo = null;

                        userInfo = gson.fromJson(json, new TypeToken<UserInfo>() {
                        }.getType());

                        if (userInfo != null) {
                            // Sex "1" shows the male icon with cover1, and "2" shows the female
                            // icon with cover2. Any other value hides the icon but still sets
                            // cover1, so the header never keeps a stale female cover.
                            if (userInfo.getSex().equals("1")) {
                                userSex.setVisibility(View.VISIBLE);
                                userSex.setImageResource(R.mipmap.icon_sex_male);
                                userInfoBack.setBackgroundResource(R.mipmap.user_cover1);
                            } else if (userInfo.getSex().equals("2")) {
                                userSex.setVisibility(View.VISIBLE);
                                userSex.setImageResource(R.mipmap.icon_sex_female);
                                userInfoBack.setBackgroundResource(R.mipmap.user_cover2);
                            } else {
                                userSex.setVisibility(View.GONE);
                                userInfoBack.setBackgroundResource(R.mipmap.user_cover1);
                            }

                            // The description starts with a fixed decade label and an empty
                            // career. With a birthday of "1995-06-01", substring(2, 3) takes the
                            // third character "9", giving "9" followed by the same "0后   " suffix.
                            // An empty birthday keeps the default label.
                            String birthDay = "10后   ";
                            String carrer = "";
                            if (!TextUtils.isEmpty(userInfo.getBirthday())) {
                                birthDay = userInfo.getBirthday().substring(2, 3) + "0后   ";
                            }
                            if (!TextUtils.isEmpty(userInfo.getCarrer())) {
                                carrer = userInfo.getCarrer();
                            }
                            userDesc.setText(birthDay + carrer);
                            userDesc.setVisibility(View.VISIBLE);
                            // The badge shows verified when either the ID-card or the passport
                            // status is "2", and unverified otherwise. In both cases the badge is
                            // made visible.
                            if ((userInfo.getIdcard_status().equals("2") || userInfo.getPassport_status().equals("2"))) {
                                userShiMing.setVisibility(View.VISIBLE);
                                userShiMing.setText("已实名");
                            } else {
                                userShiMing.setVisibility(View.VISIBLE);
                                userShiMing.setText("未实名");
                            }

                            //待完善个人信息
                            if (!TextUtils.isEmpty(userInfo.getInfo_percent())) {
                                // Each counter is overwritten only when the server sends a
                                // non-empty value. An empty value leaves the text from the layout
                                // or from the previous fetch in place.
                                infoToPerfectNum.setText(userInfo.getInfo_percent());
                            }
                            //我的求助
                            if (!TextUtils.isEmpty(userInfo.getTask_count())) {
                                forHelpNum.setText(userInfo.getTask_count());
                            }
                            //我的帮忙
                            if (!TextUtils.isEmpty(userInfo.getHelp_count())) {
                                toHelpNum.setText(userInfo.getHelp_count());
                            }
                            //信任值
                            if (!TextUtils.isEmpty(userInfo.getTrust_values())) {
                                trustValueNum.setText(userInfo.getTrust_values());
                            }

                            // These statuses and the real name are cached on the application
                            // singleton for other screens to read without refetching. They are
                            // refreshed on every successful fetch.
                            MyApplication.getInstance().idCardStatus = userInfo.getIdcard_status();
                            MyApplication.getInstance().passPortStatus = userInfo.getPassport_status();

                            MyApplication.getInstance().realName = userInfo.getReal_name();
                        }


                        // getJSONObject and the getString above throw JSONException when data is
                        // missing or not an object. The catch below then ends the update silently,
                        // leaving name, avatar, shared user and push alias as they were.
                        JSONObject jsonObject = response.getJSONObject("data");
                        userName.setText(jsonObject.optString("nicename"));
                        // Fake bold is applied through the paint on every fetch, so the name
                        // renders bold even though the view's typeface is left alone.
                        TextPaint tp = userName.getPaint();
                        tp.setFakeBoldText(true);
                        ImageLoader.getInstance().displayImage(jsonObject.optString("avatar"), userheadImg,
                                options);

                        // The badge is forced visible even when Gson produced no UserInfo, in
                        // which case it keeps its earlier text.
                        userShiMing.setVisibility(View.VISIBLE);
                        MyApplication.getInstance().mUser.setPhotoUrl(jsonObject.optString("avatar"));
                        MyApplication.getInstance().mUser.setUserName(jsonObject.optString("nicename"));
                        MyApplication.getInstance().mUser.setUserId(jsonObject.optString("id"));
                        // The mobile value written here is what the OnClick gate checks. optString
                        // returns an empty string for a missing mobile, so such a user is sent to
                        // BindPhoneActivity on every gated tap.
                        MyApplication.getInstance().mUser.setPhoneNo(jsonObject.optString("mobile"));
                        MyApplication.getInstance().mUser.setEmail(jsonObject.optString("email"));
                        // The user id from the reply is registered with the push agent as an alias
                        // of type "userId" on each successful fetch. The result callback ignores
                        // success and failure alike.
                        mPushAgent.addExclusiveAlias(jsonObject.optString("id"), "userId", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, String message) {

                            }
                        });


                    } catch (JSONException e) {
                    }


                } else {

                    // A non-zero code clears the shared login flag, so the login check just below
                    // always passes. The header is then reset to the same logged-out state that
                    // doBusiness uses.
                    MyApplication.getInstance().mUser.setLogin(false);

                    if (!MyApplication.getInstance().mUser.isLogin()) {
                        userName.setText("登录/注册");
                        ImageLoader.getInstance().displayImage("", userheadImg,
                                options);
                        userSex.setVisibility(View.GONE);
                        userShiMing.setVisibility(View.GONE);

                    }
                }

            }
        });

    }

    @Override
    public void resume() {
        // Refetches on every resume whatever the login flag, so changes made on screens opened
        // from this tab show up on return.
        doConnect();


    }

    @Override
    public void destroy() {
        // The receivers were registered on the application context in doBusiness.
        // unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered,
        // so destroy must follow exactly one doBusiness.
        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().unregisterReceiver(broadcastReceiver);
        MyApplication.getInstance().unregisterReceiver(broadcastReceiver1);
    }

    /**
     * Nothing is released here. The receivers and the EventBus subscription stay active while the
     * tab is paused, so the badge keeps following broadcasts.
     */
    @Override
    public void pause() {
    }

    /**
     * No thread mode is set, so EventBus delivers on the thread that posts the event. These view
     * updates therefore expect RegSuccess to be posted from the main thread. A null event and
     * codes other than 0 and 1 are ignored.
     */
    @Subscribe
    public void onEventBackground(RegSuccess regSuccess) {
        if (regSuccess != null) {
            switch (regSuccess.getResultCode()) {
                case 0:
                    //用户退出
                    userDesc.setVisibility(View.GONE);
                    // Code 0 clears the header at once, using a different placeholder name and a
                    // direct default-avatar image, before the refetch. A non-zero reply from that
                    // fetch then applies the standard logged-out state.
                    userName.setText("登录");
                    userheadImg.setImageResource(R.mipmap.default_user_avatar);
                    userSex.setVisibility(View.GONE);
                    userShiMing.setVisibility(View.GONE);
                    doConnect();
                    break;
                case 1:
                    //用户登录
                    doConnect();

                    break;
            }

        }
    }


}
