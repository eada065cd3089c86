/*
 * Builds a fresh request header map on each call, reading the current user's access token from the
 * application singleton and marking the request as coming from the app.
 */
package cn.callezo.broker.support.utils;

import android.support.v4.util.ArrayMap;

import cn.callezo.broker.global.MyApplication;

import java.util.Map;

/**
 * 参数工具
 */
public class ParmsUtil {
    public static Map<String, String> getHeadMap() {
        Map<String, String> headMap = new ArrayMap<>();
        headMap.put("access-token", MyApplication.getInstance().mUser.getAccessToken());
        headMap.put("isApp", "true");
        return headMap;
    }
}
