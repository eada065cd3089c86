/*
 * Reads system facts through the application instance: the app's own version name and code from
 * its package info, the screen size in pixels, and whether a given package is installed.
 */
package cn.callezo.broker.support.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.callezo.broker.global.MyApplication;

import java.util.List;

/**
 * 系统信息：版本、屏幕尺寸、已安装应用
 */
public class SystemUtil {

    /**
     * Looks up this app's own package. The checked NameNotFoundException is rethrown as an
     * IllegalStateException, so callers need no try/catch.
     */
    private static PackageInfo getPackageInfo() {
        MyApplication app = MyApplication.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the same value as getVersionName.
     */
    public static String getAppSoftwareVersion() {
        return getVersionName();
    }

    public static String getVersionName() {
        // Each call queries the package manager again; nothing is cached.
        return getPackageInfo().versionName;
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    /**
     * Taken from the current display metrics, so width and height swap when the device rotates.
     */
    public static int getScreenWidth() {
        return MyApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return MyApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package and compares the exact package name; it returns true at
        // the first match and false when the scan finds none.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if ("com.tencent.mm".equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }
}
