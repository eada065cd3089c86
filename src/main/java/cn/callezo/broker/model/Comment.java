/*
 * Because this class extends FlyLineListItem, code that accepts a list item also accepts this
 * detail object. The comments list is never initialised here, so it stays null unless the parsed
 * data sets it. CommentList is a static nested class, so it can be created without an outer
 * instance.
 */
package cn.callezo.broker.model;

import java.util.List;

/**
 * 行程详情（Flying/info 带 id）：行程列表项的字段加上评论
 */
public class Comment extends FlyLineListItem {
    private List<CommentList> comments;

    public List<CommentList> getComments() {
        return comments;
    }

    public static class CommentList {
        private String id;
        private String uid;
        private String user_name;
        private String user_image;
        private String to_user_name;
        private String content;
        private String created;

        public String getId() {
            return id;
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

        public String getTo_user_name() {
            return to_user_name;
        }

        public String getContent() {
            return content;
        }

        public String getCreated() {
            return created;
        }
    }
}
