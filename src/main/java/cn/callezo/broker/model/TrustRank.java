/*
 * Holds a trust value and five per-level counts (five down to one), all kept as strings and
 * exposed through getters only, so callers must parse them before doing any arithmetic.
 */
package cn.callezo.broker.model;

public class TrustRank {
    private String trust_values;
    private String five;
    private String four;
    private String three;
    private String two;
    private String one;

    public String getTrust_values() {
        return trust_values;
    }

    public String getFive() {
        return five;
    }

    public String getFour() {
        return four;
    }

    public String getThree() {
        return three;
    }

    public String getTwo() {
        return two;
    }

    public String getOne() {
        return one;
    }
}
