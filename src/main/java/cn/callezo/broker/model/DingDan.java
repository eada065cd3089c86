/*
 * Read-only notice with a title, content and valid_time_from, all kept as unparsed strings.
 */
package cn.callezo.broker.model;

public class DingDan {
    private String title;
    private String content;
    private String valid_time_from;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getValid_time_from() {
        return valid_time_from;
    }
}
