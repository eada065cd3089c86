// Stand-in for the Umeng push SDK's handler of tapped notifications. The app subclasses it and
// overrides dealWithCustomAction; this base does nothing with a message.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Only dealWithCustomAction here; Umeng's base also opens the app, links and activities.
 */
public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
