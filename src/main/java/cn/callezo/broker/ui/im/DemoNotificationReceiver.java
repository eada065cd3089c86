/*
 * Handles Rong push notification callbacks: on arrival it returns false and does nothing else. On
 * a click it marks the application as opened from a push and starts the app's launch activity in a
 * new task.
 */
package cn.callezo.broker.ui.im;

import android.content.Context;
import android.content.Intent;

import cn.callezo.broker.global.MyApplication;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * Handles push notification callbacks from the Rong push service.
 */
public class DemoNotificationReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage message) {
        return false;
    }


    /**
     * Marks the launch as coming from a push and opens the app's launch activity.
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {
        // Set before the launch intent is resolved, so it stays true even when no activity is
        // started.
        MyApplication.getInstance().fromRYPush = true;
        launchApp(context, message);
        return true;

    }

    public void launchApp(Context context, PushNotificationMessage message) {
        // Null when the package has no launch activity; then nothing is started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.setPackage(null);
        // Needed because the context passed to a receiver is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent = attachMessage(intent, message);
        context.startActivity(intent);
    }

    /**
     * Returns the intent unchanged; nothing from the message is added.
     */
    private Intent attachMessage(Intent intent, PushNotificationMessage message) {
        return intent;
    }

}
