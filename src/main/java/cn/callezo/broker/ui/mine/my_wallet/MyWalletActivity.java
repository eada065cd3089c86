/*
 * Shows the wallet by firing two independent requests each time the screen resumes. One sums the
 * wallet entries into the balance and finds the latest cash-out; the other picks the default bank
 * card. Those callbacks fill balance, lastCashId and bankCard, which onClick then copies into the
 * intent of the chosen screen. Because the requests are asynchronous, a tap made before they
 * answer passes the initial values: "0.00" and no bank card.
 */
package cn.callezo.broker.ui.mine.my_wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.model.BankCard;
import cn.callezo.broker.model.WalletDetail;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 我的钱包：余额（钱包明细之和），提现、银行卡、提现进度、钱包明细
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {
    private TextView walletBalance;
    private TextView walletProgress;
    /**
     * Balance as text with two decimals, passed to the cash-out screen; it stays "0.00" until the
     * first successful detail response.
     */
    private String balance = "0.00";
    /** 默认银行卡：第一张 */
    private BankCard bankCard;
    /** 最近一笔提现的记录 id */
    private String lastCashId;

    @Override
    public int bindLayout() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void doBusiness() {
        initTitle();
        my_title.setText("我的钱包");
        walletBalance = (TextView) findViewById(R.id.wallet_balance);
        walletProgress = (TextView) findViewById(R.id.wallet_progress);
        findViewById(R.id.wallet_distill).setOnClickListener(this);
        findViewById(R.id.wallet_bank_card).setOnClickListener(this);
        findViewById(R.id.wallet_detail).setOnClickListener(this);
        walletProgress.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // doBusiness gives this listener to only four views, so the default branch serves the
        // wallet detail button.
        Intent intent;
        switch (view.getId()) {
            case R.id.wallet_distill:
                intent = new Intent(this, DistillCashActivity.class);
                intent.putExtra("money", balance);
                // hasValue tells the cash-out screen whether the card extras follow; they are put
                // only when a card has been loaded.
                intent.putExtra("hasValue", bankCard != null);
                if (bankCard != null) {
                    intent.putExtra("id", bankCard.getId());
                    intent.putExtra("bank_name", bankCard.getBank_name());
                    intent.putExtra("bank_number", bankCard.getBank_number());
                }
                break;
            case R.id.wallet_bank_card:
                intent = new Intent(this, BankCardActivity.class);
                // Sends "bank name **** number" for the loaded card, or an empty string when there
                // is none.
                intent.putExtra("bank_card", bankCard == null ? "" : bankCard.getBank_name() + " **** " + bankCard.getBank_number());
                break;
            case R.id.wallet_progress:
                intent = new Intent(this, CashProgressActivity.class);
                intent.putExtra("pid", lastCashId);
                intent.putExtra("isDistillCash", false);
                break;
            default:
                intent = new Intent(this, WalletDetailedActivity.class);
                break;
        }
        startActivity(intent);
    }

    @Override
    public void doConnect() {
        OkHttpUtils.get()
                .headers(ParmsUtil.getHeadMap())
                .url("https://www.broker-api.example/BrokerApi/Wallet/wallet_detail")
                .build()
                .execute(new JSONOBjectCallback(this) {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showBottomtoast("网络不给力");
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        // On a non-zero code the server message is shown, and balance, lastCashId
                        // and the displayed text keep their earlier values.
                        if (response.optInt("code") != 0) {
                            ToastUtil.showBottomtoast(response.optString("msg"));
                            return;
                        }
                        List<WalletDetail> details = new Gson().fromJson(response.optString("data"),
                                new TypeToken<List<WalletDetail>>() {
                                }.getType());
                        // The balance is the plain sum of every entry's amount. For example,
                        // entries "12.5" and "-3" give 9.5, shown as "￥9.50".
                        float sum = 0;
                        // Reset before the loop, so a refresh that has no cash-out entry hides the
                        // progress link instead of keeping a stale id.
                        lastCashId = null;
                        if (details != null) {
                            for (WalletDetail detail : details) {
                                sum += Float.parseFloat(detail.getAmount());
                                // The first entry in response order whose task_id is "0" wins;
                                // later such entries are ignored.
                                if (lastCashId == null && "0".equals(detail.getTask_id())) {
                                    lastCashId = detail.getId();
                                }
                            }
                        }
                        balance = String.format("%.2f", sum);
                        walletBalance.setText("￥" + balance);
                        walletProgress.setVisibility(lastCashId == null ? View.GONE : View.VISIBLE);
                    }
                });
        OkHttpUtils.get()
                .headers(ParmsUtil.getHeadMap())
                .url("https://www.broker-api.example/BrokerApi/Wallet/my_bank")
                .build()
                .execute(new JSONOBjectCallback(false, this) {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        List<BankCard> cards = new Gson().fromJson(response.optString("data"),
                                new TypeToken<List<BankCard>>() {
                                }.getType());
                        // The first card of a successful, non-empty list becomes the default. Any
                        // other answer clears it, so the cash-out screen gets hasValue false. A
                        // network error leaves the previous card in place.
                        bankCard = response.optInt("code") == 0 && cards != null && !cards.isEmpty() ? cards.get(0) : null;
                    }
                });
    }

    @Override
    public void resume() {
        // Re-runs both requests on every resume, so a cash-out or a card change made on another
        // screen shows up on return.
        doConnect();
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
    }
}
