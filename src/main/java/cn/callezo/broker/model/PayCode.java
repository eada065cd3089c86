/*
 * Immutable; only the constructor sets the code, and receivers compare it against the values
 * listed above.
 */
package cn.callezo.broker.model;

/**
 * WeChat pay result: 0 = paid, -1 = failed, -2 = cancelled.
 */
public class PayCode {
    private int payCode;

    public PayCode(int payCode) {
        this.payCode = payCode;
    }

    public int getPayCode() {
        return payCode;
    }
}
