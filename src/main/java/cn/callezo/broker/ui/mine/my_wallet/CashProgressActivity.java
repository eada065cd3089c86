/*
 * Shows the status of one cash withdrawal as a three-stage progress display. doBusiness picks the
 * data source from the launching Intent. With isDistillCash true, it fills the screen from the
 * card_number and cash extras and the current time. Otherwise it reads the record id from pid, and
 * doConnect fetches the record, parses it into a CashProcess and fills the same views. The
 * record's cash_status decides the status text, whether ll_show_info is visible and the colour of
 * the last progress segment and icon.
 */
package cn.callezo.broker.ui.mine.my_wallet;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.model.CashProcess;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 *   提现进度
 */
public class CashProgressActivity extends BaseActivity {
    @Bind(R.id.ll_show_info)
    LinearLayout ll_show_info;
    @Bind(R.id.tv_time1)
    TextView tv_time1;
    @Bind(R.id.tv_time2)
    TextView tv_time2;
    @Bind(R.id.tv_time3)
    TextView tv_time3;
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.tv_card_number)
    TextView tv_card_number;
    @Bind(R.id.tv_state)
    TextView tv_state;
    @Bind(R.id.p_line)
    View p_line;
    @Bind(R.id.iv_img3)
    ImageView iv_img3;
    Intent intent;
    /**
     * pid is read only on the path where isDistillCash is false, and is sent as the id parameter.
     * On the other path it stays null and doBusiness never calls doConnect.
     */
    String pid;
    boolean isDistillCash=false;//为 true 时直接显示 Intent 传入的提现信息
    CashProcess cashProcess;
    @Override
    protected boolean isLogin() {
        return false;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_cash_progress;
    }

    @Override
    public void doBusiness() {
        intent = getIntent();
        isDistillCash = intent.getBooleanExtra("isDistillCash",false);
        initTitle();
        my_title.setText("提现进度");
        if (isDistillCash)
        {
            ll_show_info.setVisibility(View.GONE);
            // No record is fetched on this path, so the first two stages show the moment this
            // screen opened rather than a time from the server.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String nowtime=df.format(new Date());
            tv_time1.setText(nowtime);
            tv_time2.setText(nowtime);
            tv_card_number.setText(intent.getStringExtra("card_number"));
            // The cash extra is shown as passed, prefixed with the yuan sign: "100.00" displays as
            // "￥100.00".
            tv_money.setText("￥"+intent.getStringExtra("cash"));
            tv_state.setText("提现成功");
        }
        else
        {
            pid = intent.getStringExtra("pid");
            doConnect();
        }
    }

    @Override
    public void doConnect() {
        //获取提现进度
        OkHttpUtils
                .post()
                .headers(ParmsUtil.getHeadMap())
                .addParams("id", pid)
                .url("https://www.broker.example/BrokerApi/Wallet/cash_process")
                .build()
                .execute(new JSONOBjectCallback(this) {

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showBottomtoast("网络不给力");
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.e("response", "url : " + response.toString());
                        int code = response.optInt("code");
                        if (code == 0) {
                            String json = response.optString("data");
                            // optString gives an empty string when data is absent, and Gson
                            // returns null for empty input, so in that case the null check below
                            // leaves the views unfilled.
                            cashProcess = new Gson().fromJson(json, new TypeToken<CashProcess>() {}.getType());
                            if(cashProcess != null){
                                tv_time1.setText(cashProcess.getApply_time());
                                tv_time2.setText(cashProcess.getApply_time());
                                // Joins the bank name and bank_number around a literal " **** ";
                                // bank_number is shown exactly as received.
                                tv_card_number.setText(cashProcess.getBank_name()+" **** "+cashProcess.getBank_number());
                                tv_money.setText("￥"+cashProcess.getAmount());
                                // Status "0" and status "1" both read as success, but only "1"
                                // sets the finish time and turns the last segment and icon green.
                                // Any other value shows failure in red and makes ll_show_info
                                // visible.
                                if (cashProcess.getCash_status().equals("0"))
                                {
                                    tv_state.setText("提现成功");
                                    ll_show_info.setVisibility(View.GONE);
                                }else if (cashProcess.getCash_status().equals("1"))
                                {
                                    ll_show_info.setVisibility(View.GONE);
                                    tv_state.setText("提现成功");
                                    tv_time3.setText(cashProcess.getFinish_time());
                                    p_line.setBackgroundResource(R.mipmap.progress_green);
                                    iv_img3.setBackgroundResource(R.mipmap.tixian_green);
                                }else
                                {
                                    ll_show_info.setVisibility(View.VISIBLE);
                                    tv_state.setText("提现失败");
                                    tv_time3.setText(cashProcess.getFinish_time());
                                    p_line.setBackgroundResource(R.mipmap.progress_red);
                                    iv_img3.setBackgroundResource(R.mipmap.tixian_red);
                                }
                            }
                        }
                        else {
                            String msg = response.optString("msg");
                            ToastUtil.showBottomtoast(msg);
                        }
                    }

                });

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void pause() {

    }
}
