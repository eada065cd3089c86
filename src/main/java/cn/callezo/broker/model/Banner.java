/*
 * Read-only banner entry with image, link and title strings, which can only be filled by
 * reflection.
 */
package cn.callezo.broker.model;

public class Banner {
    private String img;
    private String link_url;
    private String title;

    public String getImg() {
        return img;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getTitle() {
        return title;
    }
}
