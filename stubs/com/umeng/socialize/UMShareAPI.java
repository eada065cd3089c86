// Stand-in for the Umeng share SDK's entry point for third-party sign-in. No platform client is
// on this device: isInstall answers false, and authorisation and profile requests report an
// error to the listener without signing anyone in.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onError(platform, ACTION_AUTHORIZE, new IllegalStateException(platform.name() + " is not installed"));
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(platform.name() + " is not installed"));
    }

    /**
     * Does nothing, whereas Umeng's hands the result back to the pending sign-in or share.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
