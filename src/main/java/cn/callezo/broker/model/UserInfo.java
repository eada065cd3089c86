/*
 * Holds a user's profile as read-only strings: personal details, verification statuses, the
 * completion percent, counts, the trust value, names, avatar, mobile and address. There are no
 * setters or constructor, so the fields are filled only by reflection-based mapping or are left
 * null.
 */
package cn.callezo.broker.model;

public class UserInfo {
    private String sex;
    private String birthday;
    private String carrer;
    /**
     * The ID card and passport statuses are two separate strings, so each must be checked on its
     * own.
     */
    private String idcard_status;
    private String passport_status;
    /**
     * The percent is text, not a number; parse it before using it to size a progress bar or to
     * compare it.
     */
    private String info_percent;
    /**
     * task_count, help_count and trust_values are numeric in meaning but are stored as String, so
     * they are null when missing rather than zero.
     */
    private String task_count;
    private String help_count;
    private String trust_values;
    private String real_name;
    private String user_nicename;
    private String avatar;
    private String mobile;
    private String address;

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCarrer() {
        return carrer;
    }

    public String getIdcard_status() {
        return idcard_status;
    }

    public String getPassport_status() {
        return passport_status;
    }

    public String getInfo_percent() {
        return info_percent;
    }

    public String getTask_count() {
        return task_count;
    }

    public String getHelp_count() {
        return help_count;
    }

    public String getTrust_values() {
        return trust_values;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }
}
