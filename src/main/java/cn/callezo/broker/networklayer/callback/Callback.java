/*
 * Defines the hooks a request caller implements. RequestCall calls onBefore first, parses the
 * response on the network thread, and then delivers onResponse or onError followed by onAfter on
 * the main thread.
 */
package cn.callezo.broker.networklayer.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求回调。onBefore、onResponse、onError、onAfter 在主线程执行；
 * parseNetworkResponse 在网络线程执行。
 */
public abstract class Callback<T> {

    /**
     * Optional; the default does nothing, and RequestCall calls it before the request is enqueued.
     */
    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    /**
     * The response is closed as soon as this method returns, so the body must be fully read here;
     * any exception thrown is delivered to onError instead.
     */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /**
     * Receives both transport failures and non-2xx status codes, in the latter case as an
     * IOException that carries the code.
     */
    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
