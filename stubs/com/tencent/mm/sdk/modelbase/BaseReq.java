// Stand-in for the WeChat SDK's base of requests sent with IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

/**
 * Empty here, unlike the WeChat SDK's BaseReq, which has transaction and openId and declares
 * getType.
 */
public abstract class BaseReq {
}
