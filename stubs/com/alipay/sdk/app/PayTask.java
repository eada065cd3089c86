// Stand-in for the Alipay SDK's payment task. There is no Alipay app or payment service here, so
// pay() pays nothing and answers at once that the payment was cancelled, in the SDK's result
// string form "resultStatus={6001};memo={...};result={}". A test may set the answer of the next
// pay() call with setNextResult; nothing in the app calls it.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

    private static String nextResult;

    public PayTask(Activity activity) {
    }

    public static synchronized void setNextResult(String result) {
        nextResult = result;
    }

    /**
     * Returns at once and ignores both arguments, whereas Alipay's pay blocks while the user pays.
     */
    public String pay(String orderInfo, boolean showLoading) {
        synchronized (PayTask.class) {
            String result = nextResult == null ? CANCELLED : nextResult;
            nextResult = null;
            return result;
        }
    }
}
