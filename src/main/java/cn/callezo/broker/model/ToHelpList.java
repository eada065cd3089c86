/*
 * Read-only record of one help task. It holds the route with from and to country, city and flag,
 * the date strings created, receipt_latest_date and receive_time, a fee, and the tasker's uid,
 * nickname, image, sex, birthday and carrer. Dates and fee are unparsed strings, so sorting or
 * doing arithmetic on them needs explicit parsing.
 */
package cn.callezo.broker.model;

public class ToHelpList {
    /**
     * The only mutable field. It is public with no accessor, defaults to false, and only changes
     * when code sets it.
     */
    public boolean isSelected;
    private String id;
    private String created;
    private String from_country_show;
    private String from_city_show;
    private String to_country_show;
    private String to_city_show;
    private String from_country_flag;
    private String to_country_flag;
    private String receipt_latest_date;
    private String receive_time;
    private String desc;
    private String real_position;
    private String fee;
    private String task_uid;
    private String tasker_nicename;
    private String tasker_image;
    private String tasker_sex;
    private String tasker_birthday;
    private String tasker_carrer;
    private String identify_status;
    /**
     * task_status holds the raw status value and task_status_show holds text for display; they are
     * separate fields, so nothing here keeps them consistent.
     */
    private String task_status;
    private String task_status_show;
    /**
     * task_subject and task_subject_show form the same kind of pair: a raw value and display text.
     */
    private String task_subject;
    private String task_subject_show;

    /**
     * Every getter returns the stored string as it is, and returns null for any key the data did
     * not contain.
     */
    public String getId() {
        return id;
    }

    public String getCreated() {
        return created;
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

    public String getFrom_country_flag() {
        return from_country_flag;
    }

    public String getTo_country_flag() {
        return to_country_flag;
    }

    public String getReceipt_latest_date() {
        return receipt_latest_date;
    }

    public String getReceive_time() {
        return receive_time;
    }

    public String getDesc() {
        return desc;
    }

    public String getReal_position() {
        return real_position;
    }

    public String getFee() {
        return fee;
    }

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

    public String getIdentify_status() {
        return identify_status;
    }

    public String getTask_status() {
        return task_status;
    }

    public String getTask_status_show() {
        return task_status_show;
    }

    public String getTask_subject() {
        return task_subject;
    }

    public String getTask_subject_show() {
        return task_subject_show;
    }
}
