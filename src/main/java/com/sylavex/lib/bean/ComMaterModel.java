/*
 * Describes one media item by its URL, first-frame URL, size, extension, duration, width and
 * height.
 */
package com.sylavex.lib.bean;

public class ComMaterModel {

    private String url;
    private String firstFrameUrl;
    /**
     * Size, duration, width and height are all Strings here, unlike the int fields of similar
     * beans. Callers must parse them and handle null or non-numeric text themselves.
     */
    private String size;
    private String ext;
    private String dur;
    private String width;
    private String height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFirstFrameUrl() {
        return firstFrameUrl;
    }

    public void setFirstFrameUrl(String firstFrameUrl) {
        this.firstFrameUrl = firstFrameUrl;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getDur() {
        return dur;
    }

    public void setDur(String dur) {
        this.dur = dur;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
