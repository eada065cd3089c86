package cn.callezo.broker.model;

import java.util.List;

public class Comment {
    private String id;
    private String uid;
    private String start_date;
    private String end_date;
    private String from_country_show;
    private String from_city_show;
    private String to_country_show;
    private String to_city_show;
    private String desc;
    private String real_position;
    private String created;
    private String comment_count;
    private String share;
    private String i_like;
    private String hits;
    private String i_like_status;
    private List<String> image;
    private List<CommentList> comments;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getFrom_country_show() {
        return from_country_show;
    }

    public String getFrom_city_show() {
        return from_city_show;
    }

    public String getTo_country_show() {
        return to_country_show;
    }

    public String getTo_city_show() {
        return to_city_show;
    }

    public String getDesc() {
        return desc;
    }

    public String getReal_position() {
        return real_position;
    }

    public String getCreated() {
        return created;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getShare() {
        return share;
    }

    public String getI_like() {
        return i_like;
    }

    public String getHits() {
        return hits;
    }

    public String getI_like_status() {
        return i_like_status;
    }

    public List<String> getImage() {
        return image;
    }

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
