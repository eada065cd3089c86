/*
 * Mutable picked image with an id, a source path and a selection flag; it is Serializable so it
 * can be passed between screens.
 */
package cn.callezo.broker.model;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String imageId;
    public String sourcePath;
    public boolean isSelected;
}
