/*
 * Holds one wallet bill line, with its id, the related task_id, the display text of the bill type,
 * the amount and the creation time, all kept as strings with getters only.
 */
package cn.callezo.broker.model;

public class WalletDetail {
    private String id;
    private String task_id;
    private String bill_type_show;
    /**
     * The amount stays as text, so any sign or formatting is shown exactly as it was received.
     */
    private String amount;
    private String created;

    public String getId() {
        return id;
    }

    public String getTask_id() {
        return task_id;
    }

    public String getBill_type_show() {
        return bill_type_show;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreated() {
        return created;
    }
}
