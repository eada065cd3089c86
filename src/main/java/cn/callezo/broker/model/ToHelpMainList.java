/*
 * Groups two lists of ToHelpList, named in and out, with a help_count held as text; with no
 * setters, the fields are filled only by reflection-based mapping.
 */
package cn.callezo.broker.model;

import java.util.List;

public class ToHelpMainList {
    private List<ToHelpList> in;
    private List<ToHelpList> out;
    private String help_count;

    public List<ToHelpList> getIn() {
        return in;
    }

    public List<ToHelpList> getOut() {
        return out;
    }

    public String getHelp_count() {
        return help_count;
    }
}
