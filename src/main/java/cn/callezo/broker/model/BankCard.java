/*
 * Read-only bank card record. There is no constructor and there are no setters, so the fields can
 * only be filled by reflection, as a JSON mapper does.
 */
package cn.callezo.broker.model;

public class BankCard {
    private String id;
    private String bank_name;
    private String bank_number;
    private String bank_logo;
    private String bank_background;

    public String getId() {
        return id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_number() {
        return bank_number;
    }

    public String getBank_logo() {
        return bank_logo;
    }

    public String getBank_background() {
        return bank_background;
    }
}
