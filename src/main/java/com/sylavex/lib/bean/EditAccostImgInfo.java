/*
 * Describes an image with accompanying text: a URL, the text, an int size, an md5, an extension,
 * and int width and height.
 */
package com.sylavex.lib.bean;

public class EditAccostImgInfo {

    private String url;
    private String text;
    private int size;
    private String md5;
    private String ext;
    /**
     * Width and height default to 0 when unset. A caller computing an aspect ratio from them, such
     * as width 0 divided by height 0, must guard against dividing by zero.
     */
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
