/*
 * Provides thin wrappers around android.util.Log at error, debug and verbose levels.
 */
package cn.callezo.broker.support.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so a null message is logged
        // instead of being passed on as null.
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
