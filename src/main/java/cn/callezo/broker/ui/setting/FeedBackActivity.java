/*
 * Lets the user type feedback and send it to the server. doBusiness wires the screen: a text
 * watcher keeps a countdown of characters left, a delayed task focuses the text box and opens the
 * keyboard, and touches on the outer layout close the keyboard. Tapping save hides the keyboard
 * and rejects empty text. Then doConnect posts the trimmed text with the shared request headers
 * and reports the server's message in a toast.
 */
package cn.callezo.broker.ui.setting;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnTouchListener {

    @Bind(R.id.edittext_feed)
    EditText edittextFeed;

    @Bind(R.id.edittext_mum_text)
    TextView edittextNum;

    @Bind(R.id.save_btn)
    TextView saveBtn;

    /**
     * Set in doBusiness and null until then; onClick and onTouch both use it to hide the keyboard.
     */
    private InputMethodManager inputMethodManager;


    @Override
    public int bindLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void doBusiness() {
        initTitle();
        my_title.setText("意见反馈");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Registering the activity on the outer layout lets a tap outside the text box dismiss the
        // keyboard through onTouch.
        findViewById(R.id.all_layout).setOnTouchListener(this);
        edittextFeed.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Counts down from a 180-character allowance: with 30 characters typed, the label
                // reads 150.
                int len = 180 - s.length();
                edittextNum.setText(len + "");
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        // Focus and the keyboard are requested half a second later rather than during setup, which
        // gives the window time to appear before the keyboard is asked for.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                edittextFeed.requestFocus();
                inputMethodManager.showSoftInput(edittextFeed, 0);
            }
        }, 500);
    }

    @Override
    public void doConnect() {
        // The request body carries a single content parameter holding the trimmed text.
        Map<String, String> map = new HashMap<>();
        map.put("content", edittextFeed.getEditableText().toString().trim());
        OkHttpUtils.post().headers(ParmsUtil.getHeadMap()).params(map).url("https://api.example/BrokerApi/My/feedback").build().execute(new JSONOBjectCallback(this) {
            @Override
            public void onError(Call call, Exception e) {
                // On a failed request the user sees a generic connection toast rather than the
                // exception.
                LogUtil.e("response", "url : " + e.toString());
                ToastUtil.showBottomtoast("网络不给力");
            }

            @Override
            public void onResponse(JSONObject response) {
                LogUtil.e("response", "url : " + response.toString());
                // A code of 0 counts as success: the server message is shown and the box is
                // cleared for a new entry. Any other code only shows the message.
                if (response.optInt("code") == 0) {
                    try {
                        ToastUtil.showBottomtoast(response.optString("msg"));
                        edittextFeed.setText("");
                    } catch (Exception e) {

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

    }

    @Override
    public void pause() {

    }

    @OnClick({R.id.save_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_btn:
                // The keyboard is hidden before validation, so it is out of the way whichever
                // follows, the toast or the request.
                inputMethodManager.hideSoftInputFromWindow(
                        edittextFeed.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // Empty text is refused with a toast, and no request is sent.
                if (TextUtils.isEmpty(edittextFeed.getText().toString())) {
                    ToastUtil.showCentertoast("请填写有效信息");
                    return;
                }
                doConnect();
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        inputMethodManager.hideSoftInputFromWindow(
                edittextFeed.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        // Returning false leaves the touch unconsumed, so the layout and its children still handle
        // it normally.
        return false;
    }
}
