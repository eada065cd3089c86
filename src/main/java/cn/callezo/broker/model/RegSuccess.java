/*
 * Immutable; the constructor sets the code once and receivers compare it against the values listed
 * above.
 */
package cn.callezo.broker.model;

/**
 * Login state change: 1 = logged in, 0 = logged out.
 */
public class RegSuccess {
    private int resultCode;

    public RegSuccess(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
