/*
 * Network callback that turns a response body into a JSONObject and, unless the flag is false,
 * shows a progress dialog from the start of the request until after it finishes. Any failure while
 * reading or parsing the body becomes a JSON object whose code is 1000 and whose msg is the
 * exception text.
 */
package cn.callezo.broker.networklayer.callback;

import android.content.Context;

import cn.callezo.broker.support.utils.ProgressDialogUtils;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class JSONOBjectCallback extends Callback<JSONObject> {

    private Context context;

    // 控制加载框
    private boolean isShow = true;

    public JSONOBjectCallback(Context context) {
        this.context = context;
    }

    /**
     * The flag comes first in this constructor, while StringCallback takes the context first.
     */
    public JSONOBjectCallback(boolean isShow, Context context) {
        this.isShow = isShow;
        this.context = context;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        if (isShow) {
            ProgressDialogUtils.stopProgressDialog();
        }
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        if (isShow) {
            ProgressDialogUtils.showProgressDialog(context);
        }
    }


    @Override
    public JSONObject parseNetworkResponse(Response response) throws Exception {
        JSONObject jsonObject;
        try {
            // Any exception from reading or parsing the body lands in the catch below, so callers
            // get an object instead of an exception.
            String content = response.body().string();
            jsonObject = new JSONObject(content);
            if (jsonObject == null) {
                jsonObject = new JSONObject();
                jsonObject.put("code", 500); // 500代表返回数据格式有问题
                jsonObject.put("msg", "返回数据格式有问题");
            }
        } catch (Exception e) {
            jsonObject = new JSONObject();
            jsonObject.put("code", 1000);
            jsonObject.put("msg", e == null ? "发生异常了" : e.toString());
        }
        return jsonObject;
    }
}
