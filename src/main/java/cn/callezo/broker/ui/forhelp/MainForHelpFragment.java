package cn.callezo.broker.ui.forhelp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseFragment;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.model.ForHelpCountryInfo;
import cn.callezo.broker.model.UserInfo;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.ui.forhelp.issue.ForHelpActivity;
import cn.callezo.broker.ui.im.NetUtils;
import cn.callezo.broker.ui.login.LoginActivity;
import cn.callezo.broker.ui.mine.info.BindPhoneActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找子地图首页
 */
public class MainForHelpFragment extends BaseFragment {
    private List<ForHelpCountryInfo> countryInfo=new ArrayList<ForHelpCountryInfo>();
    @Bind(R.id.search_text)
    EditText searchText;
    @Bind(R.id.search_btn)
    ImageView searchBtn;
    @Bind(R.id.message_btn)
    ImageView messageBtn;
    @Bind(R.id.message_red_icon)
    TextView message_red_icon;
    @Bind(R.id.date_number_of_offshore)
    TextView dateAndNumOfOffshore;
    @Bind(R.id.issue_for_help)
    TextView issueForHelp;
    @Bind(R.id.map_back)
    ImageView mapBack;
    @Bind(R.id.riben_layout)
    RelativeLayout ribenLayout;
    @Bind(R.id.riben_country_info)
    TextView ribenCountryInfo;
    @Bind(R.id.riben_country_name)
    TextView ribenCountryName;
    @Bind(R.id.hanguo_layout)
    RelativeLayout hanguoLayout;
    @Bind(R.id.hanguo_country_info)
    TextView hanguoCountryInfo;
    @Bind(R.id.hanguo_country_name)
    TextView hanguoCountryName;
    @Bind(R.id.taiguo_layout)
    RelativeLayout taiguoLayout;
    @Bind(R.id.taiguo_country_info)
    TextView taiguoCountryInfo;
    @Bind(R.id.taiguo_country_name)
    TextView taiguoCountryName;
    @Bind(R.id.xinjiapo_layout)
    RelativeLayout xinjiapoLayout;
    @Bind(R.id.xinjiapo_country_info)
    TextView xinjiapoCountryInfo;
    @Bind(R.id.xinjiapo_country_name)
    TextView xinjiapoCountryName;
    @Bind(R.id.malaixiya_layout)
    RelativeLayout malaixiyaLayout;
    @Bind(R.id.malaixiya_country_info)
    TextView malaixiyaCountryInfo;
    @Bind(R.id.malaixiya_country_name)
    TextView malaixiyaCountryName;
    @Bind(R.id.yindu_layout)
    RelativeLayout yinduLayout;
    @Bind(R.id.yindu_country_info)
    TextView yinduCountryInfo;
    @Bind(R.id.yindu_country_name)
    TextView yinduCountryName;

    private UserInfo userInfo;

    @Override
    public int bindLayout() {
        return R.layout.fragment_main_for_help;
    }

    @Override
    public void doBusiness() {
        setRetainInstance(true);
        IntentFilter filter=new IntentFilter("sample.receive.msg.broadcast.action");
        MyApplication.getInstance().registerReceiver(broadcastReceiver,filter);
        IntentFilter unreadCountFilter=new IntentFilter("sample.unreadCount.broadcast.action");
        MyApplication.getInstance().registerReceiver(unreadCountReceiver,unreadCountFilter);
        getUserInfo();
        doConnect();

    }

    @Override
    public void destroy() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void onDestroy() {
        MyApplication.getInstance().unregisterReceiver(broadcastReceiver);
        MyApplication.getInstance().unregisterReceiver(unreadCountReceiver);
        super.onDestroy();
    }

    // Shows the unread message marker
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            message_red_icon.setVisibility(View.VISIBLE);
        }
    };

    // Hides the unread message marker
    BroadcastReceiver unreadCountReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            message_red_icon.setVisibility(View.GONE);
        }
    };

    @Override
    public void doConnect() {
        OkHttpUtils.get().headers(ParmsUtil.getHeadMap()).url("https://www.broker-api.example/BrokerApi/Flying/country_user_number")
                .build().execute(new JSONOBjectCallback(getActivity()) {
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
                        String json=response.getString("data");
                        countryInfo = new Gson().fromJson(json,
                                new TypeToken<List<ForHelpCountryInfo>>() {
                                }.getType());
                        setData(countryInfo);
                    }catch (JSONException e){

                    }
                }
            }
        });
    }

    public void setData (List<ForHelpCountryInfo> data){
        for (int i=0;i<data.size();i++){
            ForHelpCountryInfo forHelpCountryInfo=data.get(i);
            switch (forHelpCountryInfo.getName()){
                case "日本":
                    ribenLayout.setVisibility(View.VISIBLE);
                    ribenCountryName.setText("日本");
                    String ribenContent="有"+forHelpCountryInfo.getNum()+"人在日本";
                    SpannableStringBuilder ribenSpannableStringBuilder=new SpannableStringBuilder(ribenContent);
                    ForegroundColorSpan ribenForegroundColorSpan=new ForegroundColorSpan(Color.RED);
                    ribenSpannableStringBuilder.setSpan(ribenForegroundColorSpan,1,ribenContent.length()-4,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ribenCountryInfo.setText(ribenSpannableStringBuilder);
                    break;
                case "新加坡":
                    xinjiapoLayout.setVisibility(View.VISIBLE);
                    xinjiapoCountryName.setText("新加坡");
                    String xinjiapoContent="有"+forHelpCountryInfo.getNum()+"人在新加坡";
                    SpannableStringBuilder xinjiapoSpannableStringBuilder=new SpannableStringBuilder(xinjiapoContent);
                    ForegroundColorSpan xinjiapoForegroundColorSpan=new ForegroundColorSpan(Color.RED);
                    xinjiapoSpannableStringBuilder.setSpan(xinjiapoForegroundColorSpan,1,xinjiapoContent.length()-5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    xinjiapoCountryInfo.setText(xinjiapoSpannableStringBuilder);
                    break;
                case "韩国":
                    hanguoLayout.setVisibility(View.VISIBLE);
                    hanguoCountryName.setText("韩国");
                    String hanguoContent="有"+forHelpCountryInfo.getNum()+"人在韩国";
                    SpannableStringBuilder hanguoSpannableStringBuilder=new SpannableStringBuilder(hanguoContent);
                    ForegroundColorSpan hanguoForegroundColorSpan=new ForegroundColorSpan(Color.RED);
                    hanguoSpannableStringBuilder.setSpan(hanguoForegroundColorSpan,1,hanguoContent.length()-4,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    hanguoCountryInfo.setText(hanguoSpannableStringBuilder);
                    break;
                case "印度尼西亚":
                    yinduLayout.setVisibility(View.VISIBLE);
                    yinduCountryName.setText("印度尼西亚");
                    String yinduContent="有"+forHelpCountryInfo.getNum()+"人在印度尼西亚";
                    SpannableStringBuilder yinduSpannableStringBuilder=new SpannableStringBuilder(yinduContent);
                    ForegroundColorSpan yinduForegroundColorSpan=new ForegroundColorSpan(Color.RED);
                    yinduSpannableStringBuilder.setSpan(yinduForegroundColorSpan,1,yinduContent.length()-7,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    yinduCountryInfo.setText(yinduSpannableStringBuilder);
                    break;
                case "马来西亚":
                    malaixiyaLayout.setVisibility(View.VISIBLE);
                    malaixiyaCountryName.setText("马来西亚");
                    String malaixiyaContent="有"+forHelpCountryInfo.getNum()+"人在马来西亚";
                    SpannableStringBuilder malaixiyaSpannableStringBuilder=new SpannableStringBuilder(malaixiyaContent);
                    ForegroundColorSpan malaixiyaForegroundColorSpan=new ForegroundColorSpan(Color.RED);
                    malaixiyaSpannableStringBuilder.setSpan(malaixiyaForegroundColorSpan,1,malaixiyaContent.length()-6,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    malaixiyaCountryInfo.setText(malaixiyaSpannableStringBuilder);
                    break;
                case "泰国":
                    taiguoLayout.setVisibility(View.VISIBLE);
                    taiguoCountryName.setText("泰国");
                    String taiguoContent="有"+forHelpCountryInfo.getNum()+"人在泰国";
                    SpannableStringBuilder taiguoSpannableStringBuilder=new SpannableStringBuilder(taiguoContent);
                    ForegroundColorSpan taiguoForegroundColorSpan=new ForegroundColorSpan(Color.RED);
                    taiguoSpannableStringBuilder.setSpan(taiguoForegroundColorSpan,1,taiguoContent.length()-4,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    taiguoCountryInfo.setText(taiguoSpannableStringBuilder);
                    break;
            }
        }
    }

    @OnClick({R.id.issue_for_help, R.id.message_btn,R.id.search_btn})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.issue_for_help:
                if(MyApplication.getInstance().mUser.isLogin()){
                    if(!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())){
                        if(userInfo!=null){
                            startActivity(new Intent(getActivity(), ForHelpActivity.class));
                        }else {
                            break;
                        }
                    }else {
                        startActivity(new Intent(getActivity(), BindPhoneActivity.class));
                    }
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.message_btn:
                if(MyApplication.getInstance().mUser.isLogin()){
                    if(!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())){
                        NetUtils.getToken(getActivity());
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                        if (RongIM.getInstance() != null)
                            RongIM.getInstance().startConversationList(getActivity());
                    }else {
                        startActivity(new Intent(getActivity(), BindPhoneActivity.class));
                    }
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.search_btn:
                ToastUtil.showBottomtoast("搜索");
                break;
        }
    }
    private void getUserInfo() {
        OkHttpUtils.get().headers(ParmsUtil.getHeadMap()).url("https://www.broker-api.example/BrokerApi/My/user_base_info")
                .build().execute(new JSONOBjectCallback(getActivity()) {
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
                        String json=response.getString("data");
                        userInfo = new Gson().fromJson(json,
                                new TypeToken<UserInfo>() {
                                }.getType());
                        MyApplication.getInstance().idCardStatus = userInfo.getIdcard_status();
                        MyApplication.getInstance().passPortStatus = userInfo.getPassport_status();
                    }catch (JSONException e){

                    }
                }else if (response.optString("code").equals("-10")) {
                    ToastUtil.showBottomtoast(response.optString("msg"));
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
    }
}
