// Stand-in for the RongIM push service's notification message, handed to PushMessageReceiver.
// The app reads nothing from it.
package io.rong.push.notification;

public class PushNotificationMessage {
}
