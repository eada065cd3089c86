/*
 * Network callback that returns the raw response body as a String, showing a progress dialog for
 * the request's lifetime unless the flag is false.
 */
package cn.callezo.broker.networklayer.callback;

import android.content.Context;

import cn.callezo.broker.support.utils.ProgressDialogUtils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public abstract class StringCallback extends Callback<String>
{
    private Context context;

    /**
     * When false, onBefore and onAfter skip showing and hiding the progress dialog.
     */
    private boolean isShow = true;

    public StringCallback(Context context)
    {
        this.context = context;
    }

    public StringCallback(Context context, boolean isShow)
    {
        this.context = context;
        this.isShow = isShow;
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
    public String parseNetworkResponse(Response response) throws IOException
    {
        // Reads the entire body into memory; an IOException here propagates to the caller instead
        // of being turned into a result.
        String string = response.body().string();
        return string;
    }
}
