/*
 * Collects a card holder, card number and card type and submits them to bind a bank card.
 * doBusiness pre-fills the holder and installs a text watcher on the number field. The watcher
 * regroups the digits into blocks of four and, once six digits exist, calls currentBank, whose
 * response fills tv_card_type. onClick checks the three fields in order and passes their
 * space-free values to bindBankCard, which sets RESULT_OK on success. The watcher's fields carry
 * state between its three callbacks, so they rely on Android's before, on, after calling order.
 */
package cn.callezo.broker.ui.mine.my_wallet;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 绑定银行卡
 */
public class BindBankCardActivity extends BaseActivity {
    @Bind(R.id.et_card_holder)
    EditText et_card_holder;
    @Bind(R.id.et_card_number)
    EditText et_card_number;
    @Bind(R.id.tv_card_type)
    TextView tv_card_type;
    @Bind(R.id.next_btn)
    TextView next_btn;
    @Override
    protected boolean isLogin() {
        return false;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_bind_bank_card;
    }

    @Override
    public void doBusiness() {
        initTitle();
        my_title.setText("绑定银行卡");
        // When the application already holds a real name, it becomes the holder and the field is
        // disabled, so the user cannot edit it; otherwise the user types the holder.
        String realName = MyApplication.getApplication().realName;
        if (!TextUtils.isEmpty(realName))
        {
            et_card_holder.setText(realName);
            et_card_holder.setEnabled(false);
        }
        bankCardNumAddSpace(et_card_number);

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

    @OnClick({R.id.next_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                // The checks run in order and only the first empty field is reported. tv_card_type
                // is set only from a lookup response and is cleared when the six-digit prefix
                // changes or fewer than six digits remain.
                if (et_card_holder.getText().toString().equals("")) {
                    ToastUtil.showBottomtoast("持卡人不能为空");
                } else if (et_card_number.getText().toString().equals("")) {
                    ToastUtil.showBottomtoast("卡号不能为空");
                } else if (tv_card_type.getText().toString().equals("")) {
                    ToastUtil.showBottomtoast("卡类型不能为空");
                } else
                {
                    Map<String, String> arrayMap = new HashMap<String, String>();
                    arrayMap.put("real_name", et_card_holder.getText().toString());
                    // The spaces are only display grouping added by the watcher, so they are
                    // stripped before sending; "6222 0212 3456" is sent as "622202123456".
                    String card_number = et_card_number.getText().toString().replace(" ", "");
                    arrayMap.put("bank_number", card_number);
                    arrayMap.put("bank_name", tv_card_type.getText().toString());
                    bindBankCard(arrayMap);
                }
                break;
            default:
                break;
        }
    }



    /**
     * 银行卡分隔
     */
    public void bankCardNumAddSpace(final EditText mEditText) {
        mEditText.addTextChangedListener(new TextWatcher() {
            // These two lengths come from before and after the current edit; comparing them lets
            // onTextChanged skip edits that leave the length unchanged.
            int beforeTextLength = 0;
            int onTextLength = 0;
            char[] tempChar;
            // isChanged tells afterTextChanged to reformat. It is still true while the watcher's
            // own setText re-enters the callbacks, and that is how the nested pass learns to do
            // nothing.
            boolean isChanged = false;
            int location = 0;
            private StringBuffer buffer = new StringBuffer();

            // Spaces counted before the edit, used to move the cursor past any spaces the reformat
            // adds.
            int konggeNumberB = 0;
            // The six-digit prefix last sent to currentBank. It is null after an edit that left
            // fewer than six digits, so the next full prefix is always looked up again, even if it
            // is the same one.
            String lastIin = null;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ')
                        konggeNumberB++;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Formatting is skipped in three cases: the length is unchanged, the text is too
                // short to need a separator, or the call comes from the watcher's own setText. In
                // that last case the flag is also reset.
                if (onTextLength == beforeTextLength || onTextLength <= 3
                        || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }


            @Override
            public void afterTextChanged(Editable s) {

                // The lookup fires whenever the first six digits differ from those last looked
                // up, whether by typing the sixth digit or by replacing the number at once.
                String digits = s.toString().replace(" ", "");
                if (digits.length() >= 6) {
                    String iin = digits.substring(0, 6);
                    if (!iin.equals(lastIin)) {
                        lastIin = iin;
                        tv_card_type.setText("");
                        currentBank(iin);
                    }
                } else {
                    lastIin = null;
                }

                if (isChanged) {
                    String card_number = buffer.toString().replace(" ", "");

                    // Fewer than six digits cannot identify a bank, so any card type shown is
                    // cleared.
                    if (card_number.length()<6)
                    {
                        tv_card_type.setText("");
                    }

                    location = mEditText.getSelectionEnd();
                    int index = 0;
                    // Removes every existing space so the digits can be regrouped from scratch.
                    // The index advances only when nothing was deleted, so runs of consecutive
                    // spaces are all removed.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        // Inserting at 4, 9, 14 and 19 of the growing buffer produces groups of
                        // four: 12 digits become "1234 5678 9012". No separator follows the fifth
                        // group, so any digit past the twentieth stays attached to it.
                        if (index == 4 || index == 9 || index == 14
                                || index == 19) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // The cursor moves right by the number of spaces gained. For example, typing a
                    // fifth digit after "1234" leaves the cursor at 5; "1234 5" has one more space
                    // than before, so the cursor goes to 6. A loss of spaces does not move it
                    // back, and the clamp below keeps it within the text.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // setText re-enters this watcher while isChanged is still true. The nested
                    // onTextChanged resets the flag, and the nested afterTextChanged neither
                    // reformats nor repeats the lookup, because the prefix is unchanged.
                    mEditText.setText(str);
                    Editable etable = mEditText.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
            }


        });
    }

    /**
     * 验证银行卡信息
     * @param iin
     */
    public void currentBank(String iin) {
        OkHttpUtils
                .post()
                .tag(this)
                .headers(ParmsUtil.getHeadMap())
                .addParams("iin", iin)
                .url("https://www.broker.example/BrokerApi/Public/current_bank ")
                .build()
                .execute(new JSONOBjectCallback(false, this) {

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showBottomtoast("网络不给力哦");
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.e("response", "url : " + response.toString());
                        // optInt gives 0 when code is missing or not a number, so such a response
                        // takes the success branch.
                        int code = response.optInt("code");
                        if (code == 0) {
                            try {
                                String msg = response.optString("msg");
                                ToastUtil.showCentertoast(msg);
                                // The bank name arrives as the data string and becomes the card
                                // type that onClick later sends as bank_name.
                                String bankName = response.optString("data");
                                tv_card_type.setText(bankName);
                            } catch (Exception e) {

                            }
                        } else {
                            String msg = response.optString("msg");
                            ToastUtil.showBottomtoast(msg);
                        }

                    }

                });
    }

    public void bindBankCard(Map<String, String> arrayMap) {
        OkHttpUtils
                .post()
                .headers(ParmsUtil.getHeadMap())
                .params(arrayMap)
                .url("https://www.broker.example/BrokerApi/Wallet/bang_bank")
                .build()
                .execute(new JSONOBjectCallback(this) {

                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.e("-------", e.toString());
                        ToastUtil.showBottomtoast("网络不给力");
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.e("response", "url : " + response.toString());
                        int code = response.optInt("code");
                        if (code == 0) {
                            // RESULT_OK is set before goBack, so a screen that started this one
                            // for a result can see that the binding succeeded.
                            setResult(RESULT_OK);
                            goBack();
                        } else {
                            String msg = response.optString("msg");
                            ToastUtil.showBottomtoast(msg);
                        }
                    }

                });
    }
}
