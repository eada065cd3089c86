/*
 * Adds to the fields of ToHelpListItem the receiver's image, nickname, sex, uid and mobile, an
 * address id, and a list of the receiver's routes. It declares its own id and getId, and those are
 * what a call to getId on this type returns.
 */
package cn.callezo.broker.model;

import java.util.List;

public class ForHelpDetial extends ToHelpListItem {
    private String id;
    private String task_subject_show;
    private String address_id;
    private String receiver_image;
    private String receiver_nicename;
    private String receiver_sex;
    private String receive_uid;
    private String receiver_mobile;
    /**
     * Each entry is one ReceiverFlight route; the list stays null if the data does not contain it.
     */
    private List<ReceiverFlight> receiver_flight;

    public String getId() {
        return id;
    }

    public String getTask_subject_show() {
        return task_subject_show;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getReceiver_image() {
        return receiver_image;
    }

    public String getReceiver_nicename() {
        return receiver_nicename;
    }

    public String getReceiver_sex() {
        return receiver_sex;
    }

    public String getReceive_uid() {
        return receive_uid;
    }

    public String getReceiver_mobile() {
        return receiver_mobile;
    }

    public List<ReceiverFlight> getReceiver_flight() {
        return receiver_flight;
    }
}
