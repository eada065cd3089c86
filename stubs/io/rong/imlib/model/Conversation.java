// Stand-in for the RongIM chat SDK's conversation type, as named by the app's unread-count
// listener registration.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE, GROUP, SYSTEM, PUBLIC_SERVICE, APP_PUBLIC_SERVICE
    }
}
