/*
 * Serves as the entry point of the network layer: get() and post() hand out fresh builders, and
 * every RequestCall runs on the one shared client. backendUrl rewrites each request address so
 * that only the path and query of the given URL survive, while the scheme, host and port come from
 * the broker.backend property.
 */
package cn.callezo.broker.networklayer;

import cn.callezo.broker.networklayer.builder.GetBuilder;
import cn.callezo.broker.networklayer.builder.PostFormBuilder;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * 网络请求入口：所有请求共用一个 OkHttpClient。
 * 请求地址的协议、主机和端口取自系统属性 broker.backend，路径和查询参数保持不变。
 */
public class OkHttpUtils {

    public static final String BACKEND_PROPERTY = "broker.backend";

    /**
     * Created once, when the class loads; sharing it lets all requests reuse one connection pool
     * and one dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static OkHttpClient getClient() {
        return CLIENT;
    }

    public static HttpUrl backendUrl(String url) {
        // The property is read again on every call, so changing it affects the next request that
        // is built. When the property is unset, the built-in local default is used, and a
        // malformed value makes HttpUrl.get throw IllegalArgumentException.
        HttpUrl backend = HttpUrl.get(System.getProperty(BACKEND_PROPERTY, "http://127.0.0.1:8765"));
        // The url is trimmed before parsing, so stray whitespace is tolerated, but a null url
        // throws NullPointerException.
        return HttpUrl.get(url.trim()).newBuilder()
                .scheme(backend.scheme())
                .host(backend.host())
                .port(backend.port())
                .build();
    }
}
