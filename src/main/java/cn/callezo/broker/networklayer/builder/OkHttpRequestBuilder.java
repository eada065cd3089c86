/*
 * Serves as the shared base of GetBuilder and PostFormBuilder: it collects the url, tag, headers
 * and params through chained setters, and each subclass turns them into a RequestCall in build().
 */
package cn.callezo.broker.networklayer.builder;

import cn.callezo.broker.networklayer.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求构建基类，链式调用返回具体的构建器类型。
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected Object tag;
    /**
     * LinkedHashMap keeps insertion order, so headers and params are sent in the order they were
     * added.
     */
    protected Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Keys are unique, so adding the same key twice keeps only the last value.
     */
    protected Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private T self() {
        // The unchecked cast is correct only because each subclass names itself as T, as in
        // GetBuilder extends OkHttpRequestBuilder<GetBuilder>.
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public T headers(Map<String, String> headers) {
        // The given map is copied into the existing one, so repeated calls accumulate, and a
        // matching key overwrites the earlier value.
        this.headers.putAll(headers);
        return self();
    }

    public T params(Map<String, String> params) {
        this.params.putAll(params);
        return self();
    }

    public T addParams(String key, String val) {
        params.put(key, val);
        return self();
    }

    /**
     * url must be set before build(), because the subclasses pass it straight to
     * OkHttpUtils.backendUrl.
     */
    public abstract RequestCall build();
}
