/*
 * Holds one help-task record as read-only data: the tasker's profile, the origin and destination,
 * the latest receipt date, a description, images, payment and fee, the task status and receiving
 * way, plus a nested address, comment and cancel reason. Every field is private and has only a
 * getter, with no setter or constructor, so within this code the values are never assigned. They
 * stay null unless a reflection-based mapper or Java deserialization fills them.
 */
package cn.callezo.broker.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so a whole item can be written as one object; the nested TaskComment and
 * CancelReason are also Serializable, so they are written along with it.
 */
public class ToHelpListItem implements Serializable {
    private String task_uid;
    private String tasker_nicename;
    private String tasker_image;
    private String tasker_sex;
    private String tasker_birthday;
    private String tasker_carrer;
    private String tasker_mobile;
    private String identify_status;
    private String from_country_show;
    private String from_city_show;
    private String to_country_show;
    private String to_city_show;
    private String receipt_latest_date;
    private String desc;
    private String real_position;
    /**
     * A list of strings rather than a single value, so one task can carry several images; it is
     * null, not empty, when never filled.
     */
    private List<String> image;
    private String pay_method;
    /**
     * Fee and kickback are kept as text, so callers must parse them before doing any arithmetic.
     */
    private String fee;
    private String kickback;
    /**
     * The raw status and its display text (task_status_show) are separate fields, as are
     * receiving_way and receiving_way_show; they are never derived from each other here.
     */
    private String task_status;
    private String task_status_show;
    private String receiving_way;
    private String receiving_way_show;
    private AddressInfo user_address;
    private TaskComment comment;
    private CancelReason cancel_reason;

    public String getTask_uid() {
        return task_uid;
    }

    public String getTasker_nicename() {
        return tasker_nicename;
    }

    public String getTasker_image() {
        return tasker_image;
    }

    public String getTasker_sex() {
        return tasker_sex;
    }

    public String getTasker_birthday() {
        return tasker_birthday;
    }

    public String getTasker_carrer() {
        return tasker_carrer;
    }

    public String getTasker_mobile() {
        return tasker_mobile;
    }

    public String getIdentify_status() {
        return identify_status;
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

    public String getReceipt_latest_date() {
        return receipt_latest_date;
    }

    public String getDesc() {
        return desc;
    }

    public String getReal_position() {
        return real_position;
    }

    public List<String> getImage() {
        return image;
    }

    public String getPay_method() {
        return pay_method;
    }

    public String getFee() {
        return fee;
    }

    public String getKickback() {
        return kickback;
    }

    public String getTask_status() {
        return task_status;
    }

    public String getTask_status_show() {
        return task_status_show;
    }

    public String getReceiving_way() {
        return receiving_way;
    }

    public String getReceiving_way_show() {
        return receiving_way_show;
    }

    public AddressInfo getUser_address() {
        return user_address;
    }

    public TaskComment getComment() {
        return comment;
    }

    public CancelReason getCancel_reason() {
        return cancel_reason;
    }

    /**
     * The rating is a String, like the numeric fields of the outer class, so it must be parsed
     * before it can be compared or counted.
     */
    public static class TaskComment implements Serializable {
        private String rating;
        private String content;

        public String getRating() {
            return rating;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Pairs the cancel reason with user_type, both kept as plain strings read back unchanged.
     */
    public static class CancelReason implements Serializable {
        private String user_type;
        private String reason;

        public String getUser_type() {
            return user_type;
        }

        public String getReason() {
            return reason;
        }
    }
}
