/*
 * One photo of the album grid: the image file path the adapter hands to the bitmap cache, and
 * whether it is selected; Serializable with a fixed version id.
 */
package com.dalvilio.im.adapter.album;

import java.io.Serializable;

public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String imagePath;
    private boolean isSelected = false;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
