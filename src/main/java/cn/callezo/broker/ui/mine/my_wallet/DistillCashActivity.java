/*
 * Shows a withdrawal form for an amount passed in by the caller, lets the user pick a bank card,
 * and posts the withdrawal request. doBusiness reads the amount and an optional preselected card
 * from the launching Intent. card_id is the shared state here: doBusiness or onActivityResult
 * fills it, and the confirm button checks it before sending anything. Confirming opens a dialog
 * whose positive button builds the form parameters and calls cash_to_cash. On a zero response
 * code, cash_to_cash opens CashProgressActivity with the returned id and closes this screen.
 */
package cn.callezo.broker.ui.mine.my_wallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.helper.DialogHelper;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 提现信息。
 */
public class DistillCashActivity extends BaseActivity {

    @Bind(R.id.layout_card_number)
    LinearLayout layout_card_number;
    @Bind(R.id.tv_card_number)
    TextView tv_card_number;
    @Bind(R.id.tv_cash)
    TextView tv_cash;
    @Bind(R.id.confirm_btn)
    TextView confirm_btn;

    /**
     * Empty means no card has been chosen, and the confirm branch will not submit while it stays
     * empty. It is set from the "id" extra in doBusiness or from the card picker's result.
     */
    String card_id = "";

    @Override
    protected boolean isLogin() {
        return false;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_diatill_cash;
    }

    @Override
    public void doBusiness() {

        Intent intent = getIntent();
        String money = intent.getStringExtra("money");
        boolean hasValue = intent.getBooleanExtra("hasValue", false);
        initTitle();

        my_title.setText("提现");
        // The amount is displayed with a yen sign, which the confirm handler strips again to get
        // the posted value.
        tv_cash.setText("￥" + money);
        // The card extras are read only when the caller sets hasValue, so without it card_id stays
        // empty until a card is picked.
        if (hasValue) {
            String bankid = intent.getStringExtra("id");
            String bank_name = intent.getStringExtra("bank_name");
            String bank_number = intent.getStringExtra("bank_number");
            tv_card_number.setText(bank_name + " **** " + bank_number);
            card_id = bankid;
        }
    }

    @Override
    public void doConnect() {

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

    @OnClick({
            R.id.layout_card_number,
            R.id.confirm_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_card_number: {
                ToastUtil.showBottomtoast("选银行卡");
                Intent intent = new Intent(this, BankCardActivity.class);
                // The current card label is handed to the picker. onActivityResult reacts to any
                // OK result, whatever the request code.
                intent.putExtra("bank_card", tv_card_number.getText().toString());
                startActivityForResult(intent, 1021);
                break;
            }
            case R.id.confirm_btn: {

                // Submitting needs a card id, so the user is prompted to bind a card instead of
                // opening the dialog.
                if (card_id.equals("")) {
                    ToastUtil.showBottomtoast("请绑定银行卡");
                } else {
                    DialogHelper.showCertainDialog(this, "确定提现吗？", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Map<String, String> arrayMap = new HashMap<>();
                            arrayMap.put("bank_id", card_id);
                            // Recovers the amount from the label shown in doBusiness, e.g. money
                            // "12.50" is shown as "￥12.50" and posted as amount "12.50".
                            String amount = tv_cash.getText().toString().replace("￥", "");
                            arrayMap.put("amount", amount);
                            // The request is sent before the dialog is dismissed; cash_to_cash
                            // runs asynchronously, so dismissal does not wait for the response.
                            cash_to_cash(arrayMap);
                            dialog.dismiss();
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, false);
                }
                break;
            }
        }
    }

    /**
     * Posts the bank_id and amount form fields with the common headers from ParmsUtil. A response
     * code of 0 counts as success; any other code shows the server's msg text.
     */
    public void cash_to_cash(Map<String, String> arrayMap) {
        OkHttpUtils.post()
                .headers(ParmsUtil.getHeadMap())
                .params(arrayMap)
                .url("https://www.broker-api.example/BrokerApi/Wallet/cash_to_cash")
                .build()
                .execute(new JSONOBjectCallback(true,this) {
                    @Override
                    public void onError(Call call, Exception e) {

                        ToastUtil.showBottomtoast("网络不给力");

                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.e("response", "url : " + response.toString());
                        int code = response.optInt("code");
                        if (code == 0) {
                            Intent mIntent = new Intent(DistillCashActivity.this, CashProgressActivity.class);
                            mIntent.putExtra("pid", response.optString("data"));
                            mIntent.putExtra("isDistillCash", false);
                            startActivity(mIntent);
                            // Closing this screen after success means going back from the progress
                            // page does not return to a form that was already submitted.
                            finish();
                        } else {
                            ToastUtil.showBottomtoast(response.optString("msg"));
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result replaces card_id and the label with the picker's id, title and card_number
        // extras. Any other result code leaves the previous choice in place.
        if (resultCode == RESULT_OK) {
            ToastUtil.showBottomtoast("选择银行卡成功");
            card_id = data.getStringExtra("id");
            String title = data.getStringExtra("title");
            String card_number = data.getStringExtra("card_number");

            tv_card_number.setText(title + " **** " + card_number);
        }
    }
}
