/*
 * Read-only message summary: avatar, name, date and content strings, with the date kept exactly as
 * received.
 */
package cn.callezo.broker.model;

public class Message {
    private String avatar;
    private String name;
    private String date;
    private String content;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }
}
