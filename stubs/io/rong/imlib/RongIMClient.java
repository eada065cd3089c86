// Stand-in for the RongIM chat SDK's client types that the app uses: the connect callback with
// its error code, and the listener for received messages. No chat cloud is reached, so no error
// code is ever reported and no message ever arrives.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    public interface ConnectCallback {
        void onTokenIncorrect();

        void onSuccess(String userid);

        void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public enum ErrorCode {
        ;

        /**
         * The ordinal stands in for the code here, whereas the SDK's error codes each return their
         * own number.
         */
        public int getValue() {
            return ordinal();
        }
    }
}
