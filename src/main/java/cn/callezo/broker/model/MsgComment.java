/*
 * Read-only record of one comment notice: post_id, the commenter's uid, name and image, a
 * flying_image string, createtime and content. All values are kept as unparsed strings.
 */
package cn.callezo.broker.model;

public class MsgComment {
    private String post_id;
    private String uid;
    private String user_name;
    private String user_image;
    private String flying_image;
    private String createtime;
    private String content;

    public String getPost_id() {
        return post_id;
    }

    public String getUid() {
        return uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getFlying_image() {
        return flying_image;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getContent() {
        return content;
    }
}
