/*
 * Read-only pair of a name and a num, both kept as strings.
 */
package cn.callezo.broker.model;

public class ForHelpCountryInfo {
    private String name;
    private String num;

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }
}
