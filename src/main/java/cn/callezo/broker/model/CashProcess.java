/*
 * Read-only withdrawal record. Amounts, times and cash_status are kept as raw strings, so callers
 * must parse or compare them themselves.
 */
package cn.callezo.broker.model;

public class CashProcess {
    private String apply_time;
    private String bank_name;
    private String bank_number;
    private String amount;
    private String cash_status;
    private String finish_time;

    public String getApply_time() {
        return apply_time;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_number() {
        return bank_number;
    }

    public String getAmount() {
        return amount;
    }

    public String getCash_status() {
        return cash_status;
    }

    public String getFinish_time() {
        return finish_time;
    }
}
