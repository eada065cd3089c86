/*
 * Relays Rong unread-count changes as an application-wide broadcast, but only when the count is
 * zero.
 */
package cn.callezo.broker.ui.im;

import android.content.Intent;

import cn.callezo.broker.global.MyApplication;

import io.rong.imkit.RongIM;

public class MyReceiveUnreadCountChangedListener implements RongIM.OnReceiveUnreadCountChangedListener {
    public static final String action = "sample.unreadCount.broadcast.action";

    /**
     * @param count 最新消息未读数。
     */
    @Override
    public void onMessageIncreased(int count) {
        // A nonzero count sends nothing, so receivers of this action only ever get msgcount 0.
        if (count == 0)
            sendBroadcast(count);
    }

    public void sendBroadcast(int left) {
        Intent intent = new Intent(action);
        intent.putExtra("msgcount", left);
        MyApplication.getInstance().sendBroadcast(intent);
    }
}
