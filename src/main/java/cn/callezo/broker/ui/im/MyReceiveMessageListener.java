/*
 * Turns each incoming Rong message into an application-wide broadcast that carries the number of
 * messages still to be fetched. It returns false so Rong keeps its default handling.
 */
package cn.callezo.broker.ui.im;

import android.content.Intent;

import cn.callezo.broker.global.MyApplication;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
    /**
     * Receivers must register for this exact action string to get the msgcount extra.
     */
    public static final String action = "sample.receive.msg.broadcast.action";

    /**
     * 收到消息的处理。
     *
     * @param message 收到的消息实体。
     * @param left    剩余未拉取消息数目。
     * @return 收到消息是否处理完成，true 表示自己处理铃声和后台通知，false 走融云默认处理方式。
     */
    @Override
    public boolean onReceived(Message message, int left) {
        sendBroadcast(left);
        return false;
    }

    public void sendBroadcast(int left) {
        Intent intent = new Intent(action);
        intent.putExtra("msgcount", left);
        MyApplication.getInstance().sendBroadcast(intent);
    }
}
