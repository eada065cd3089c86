// Stand-in for the Umeng share SDK's share request. No platform client is on this device, so
// share() shares nothing and reports an error to the callback.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Argument dropped, as in the three methods below; Umeng's ShareAction keeps them for share().
     */
    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        return this;
    }

    /**
     * Fails with NullPointerException if setCallback was never called; Umeng shares without one.
     */
    public void share() {
        callback.onError(platform, new IllegalStateException(platform.name() + " is not installed"));
    }
}
