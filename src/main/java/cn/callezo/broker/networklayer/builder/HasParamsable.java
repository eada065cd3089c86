/*
 * Lets a request builder take parameters as a whole map or one key-value pair at a time, returning
 * the builder for chaining.
 */
package cn.callezo.broker.networklayer.builder;

import java.util.Map;

public interface HasParamsable
{
    OkHttpRequestBuilder params(Map<String, String> params);

    OkHttpRequestBuilder addParams(String key, String val);
}
