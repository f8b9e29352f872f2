/*
 * Holds one picture for the nine-picture grid: its URL and its width and height, set once in the
 * constructor and only read after.
 */
package com.dalvilio.trends.ui.custmeview;

public class NineGridImage {

    private String url;
    private int width;
    private int height;

    public NineGridImage(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
