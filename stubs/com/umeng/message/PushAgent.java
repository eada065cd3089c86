// Stand-in for the Umeng push SDK's agent; no push cloud is reached and no notification arrives.
// One agent per process. register hands back a device token made on this device (a random UUID
// kept by the agent); enable and addExclusiveAlias report success; the settings and the
// notification click handler are kept as given.
package com.umeng.message;

import android.content.Context;

import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    /**
     * A new token on every process start, unlike Umeng's, which stays the same across launches.
     */
    private final String deviceToken = UUID.randomUUID().toString();
    private boolean pushCheck;
    private int notificationPlaySound;
    private boolean enabled;
    private String alias;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * Calls back at once, before register returns; Umeng gets its token from its servers later.
     */
    public void register(IUmengRegisterCallback callback) {
        callback.onSuccess(deviceToken);
    }

    public void setPushCheck(boolean pushCheck) {
        this.pushCheck = pushCheck;
    }

    public void setNotificationPlaySound(int notificationPlaySound) {
        this.notificationPlaySound = notificationPlaySound;
    }

    public void enable(IUmengCallback callback) {
        enabled = true;
        callback.onSuccess();
    }

    public void addExclusiveAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        this.alias = alias;
        callBack.onMessage(true, alias);
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
