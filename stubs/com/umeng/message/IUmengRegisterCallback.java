// Stand-in for the Umeng push SDK's callback of PushAgent.register: receives the device token.
// Registration here always succeeds, so onFailure is never called.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
