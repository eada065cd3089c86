// Stand-in for the RongIM chat SDK's received message, the type handed to
// RongIMClient.OnReceiveMessageListener. The app reads nothing from it.
package io.rong.imlib.model;

public class Message {
}
