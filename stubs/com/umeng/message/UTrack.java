// Stand-in for the Umeng push SDK's alias tracker; the app uses only its callback type, given to
// PushAgent.addExclusiveAlias.
package com.umeng.message;

/**
 * No methods here; Umeng's UTrack adds and removes aliases itself.
 */
public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
