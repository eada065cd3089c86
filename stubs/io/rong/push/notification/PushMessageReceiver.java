// Stand-in for the RongIM push service's receiver base class. A subclass decides what happens
// when a chat notification arrives or is tapped. No push service runs here, so no broadcast
// carries a notification and onReceive has nothing to hand on.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    /**
     * Empty in this stub, whereas the RongIM receiver reads the broadcast and calls the two
     * handlers below.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);
}
