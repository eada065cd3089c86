/*
 * Wraps one built OkHttp request and sends it asynchronously through the shared client. Callbacks
 * are routed so that onBefore and the final onResponse/onError and onAfter run on the main thread,
 * while parsing runs on OkHttp's worker thread. Each call ends in exactly one of onResponse or
 * onError, always followed by onAfter.
 */
package cn.callezo.broker.networklayer.request;

import android.os.Handler;
import android.os.Looper;

import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.Callback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 一次已构建好的请求。execute 异步发送，结果在主线程回调：
 * onBefore → onResponse 或 onError → onAfter。非 2xx 状态码和网络异常都走 onError。
 */
public class RequestCall {

    /**
     * Built once in the constructor and reused unchanged, so calling execute again sends the same
     * request again.
     */
    private final Request request;

    public RequestCall(HttpUrl url, RequestBody body, Object tag, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // header() replaces any earlier value for the same name, so each header name is sent
            // once.
            builder.header(entry.getKey(), entry.getValue());
        }
        // A null body leaves the builder's default method, GET; any body turns the request into a
        // POST.
        if (body != null) {
            builder.post(body);
        }
        request = builder.build();
    }

    public <T> void execute(final Callback<T> callback) {
        // Bound to the main looper, so every post() below runs on the main thread, whichever
        // thread calls execute.
        final Handler handler = new Handler(Looper.getMainLooper());
        // When execute is called on the main thread, onBefore runs right away, before the request
        // is enqueued. When it is called from another thread, onBefore is only posted, so it may
        // run after the network call has started.
        runOnMain(handler, new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request);
            }
        });
        OkHttpUtils.getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection, timeout and cancel failures arrive here on OkHttp's thread and are
                // forwarded to the main thread.
                sendError(handler, callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status code is turned into an error before any parsing; for
                    // example, a 404 reaches onError as an IOException reading "request failed,
                    // response code is 404".
                    if (!response.isSuccessful()) {
                        sendError(handler, callback, call, new IOException("request failed, response code is " + response.code()));
                        return;
                    }
                    // Runs on the network thread, so parsing and I/O stay off the main thread; the
                    // result is declared final so the posted Runnable can capture it.
                    final T result = callback.parseNetworkResponse(response);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                            callback.onAfter();
                        }
                    });
                } catch (Exception e) {
                    // Exceptions from parseNetworkResponse end up here, so a parse failure is
                    // reported through onError rather than onResponse.
                    sendError(handler, callback, call, e);
                } finally {
                    // Runs on every path, including the early return for a bad status code, so the
                    // connection is always released; any Response handed to parse is unusable
                    // after this point.
                    response.close();
                }
            }
        });
    }

    private static void runOnMain(Handler handler, Runnable runnable) {
        // Compares loopers to decide whether the current thread is already the main thread, and in
        // that case runs the task synchronously instead of posting it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * Posts onError followed by onAfter as a single task, so onAfter always comes straight after
     * the error on the main thread.
     */
    private static void sendError(Handler handler, final Callback<?> callback, final Call call, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
                callback.onAfter();
            }
        });
    }
}
