/*
 * Shows a trust value and five per-level order counts fetched from the Wallet trust_values
 * endpoint. doBusiness sets the title and calls doConnect, which sends a GET with the shared
 * header map. A success response is parsed from its data field into a TrustRank and passed to
 * setData, which writes the seven TextViews filled in by the view binder.
 */
package cn.callezo.broker.ui.mine.trustrank;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.model.TrustRank;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.Call;

import org.json.JSONObject;

public class TrustRankActivity extends BaseActivity {

    @Bind(R.id.rule_text)
    TextView ruleText;
    @Bind(R.id.score_text)
    TextView scoreText;
    @Bind(R.id.wuxing_text)
    TextView wuXingText;
    @Bind(R.id.sixing_text)
    TextView siXingText;
    @Bind(R.id.sanxing_text)
    TextView sanXingText;
    @Bind(R.id.erxing_text)
    TextView erXingText;
    @Bind(R.id.yixing_text)
    TextView yiXingText;
    @Override
    public int bindLayout() {
        return R.layout.activity_trust_rank;
    }


    @Override
    public void doBusiness() {
        initTitle();
        my_title.setText("我的信任值");
        doConnect();
    }

    /**
     * Non-null input writes the score and each count with the 单 suffix, so a getFive() of 3 shows
     * "3单"; null input writes "0" and "0单". The ruleText listener is set again on every call,
     * replacing the earlier one, and opens RuleActivity.
     */
    private void setData(TrustRank vo) {
        if (vo!=null) {
            scoreText.setText(vo.getTrust_values());
            wuXingText.setText(vo.getFive() + "单");
            siXingText.setText(vo.getFour() + "单");
            sanXingText.setText(vo.getThree() + "单");
            erXingText.setText(vo.getTwo() + "单");
            yiXingText.setText(vo.getOne() + "单");

        }else {
            scoreText.setText("0");
            wuXingText.setText("0单");
            siXingText.setText("0单");
            sanXingText.setText("0单");
            erXingText.setText("0单");
            yiXingText.setText("0单");
        }
        ruleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),RuleActivity.class));
            }
        });
    }

    @Override
    public void doConnect() {
        OkHttpUtils
                .get()
                .headers(ParmsUtil.getHeadMap())
                .url("https://www.broker.example/BrokerApi/Wallet/trust_values")
                .build()
                .execute(new JSONOBjectCallback(true,TrustRankActivity.this) {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A transport failure only shows a centered toast, and none of the
                        // TextViews are touched.
                        ToastUtil.showCentertoast("错误了...");
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.e("response", "url : " + response.toString());
                        // optInt returns 0 when code is missing or is not a number, so such a
                        // response also takes the success path.
                        if (response.optInt("code") == 0) {
                            try {
                                String json = response.optString("data");
                                // When Gson yields null, a newly constructed TrustRank is shown
                                // instead, so the views are still rewritten. Any exception from
                                // parsing or from setData is caught and dropped without a message
                                // to the user.
                                TrustRank vo = new Gson().fromJson(json, new TypeToken<TrustRank>() {
                                }.getType());
                                if(vo!=null){
                                    setData(vo);
                                }else {
                                    TrustRank vo1 = new TrustRank();
                                    setData(vo1);
                                }
                            } catch (Exception e) {

                            }


                        } else {
                            // A non-zero code shows the server's msg as a bottom toast and leaves
                            // the views as they were.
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
}
