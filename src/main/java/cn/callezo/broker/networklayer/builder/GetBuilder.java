/*
 * Builds a GET request by taking the backend-rewritten URL and appending each collected param as
 * an encoded query parameter.
 */
package cn.callezo.broker.networklayer.builder;

import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * GET 请求：参数拼接到查询字符串。
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable {

    @Override
    public RequestCall build() {
        // Goes through backendUrl first, so the host in url is replaced; any query already present
        // in url is kept, and the params follow it.
        HttpUrl.Builder urlBuilder = OkHttpUtils.backendUrl(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        // Passing a null body leaves the request as OkHttp's default GET.
        return new RequestCall(urlBuilder.build(), null, tag, headers);
    }
}
