/*
 * Provides string helpers built on Android's TextUtils.
 */
package cn.callezo.broker.support.utils;

import android.text.TextUtils;

import java.util.List;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 用逗号连接列表，如 [a, b] → "a,b"
     */
    public static String listToString(List<String> list) {
        // Puts no spaces around the commas, and an empty list yields "".
        return TextUtils.join(",", list);
    }
}
