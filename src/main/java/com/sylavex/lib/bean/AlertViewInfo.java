/*
 * Holds one alert or popup description as plain mutable state. Each setter stores its argument
 * unchanged and each getter returns it, with no checks, copies or derived values.
 */
package com.sylavex.lib.bean;

public class AlertViewInfo {

    private boolean isPopup;
    /**
     * This is an int, not a boolean, so any integer value passes through. Fields that are never
     * set read back as 0, false or null.
     */
    private int isText;
    private String linkUrl;
    private int openType;
    private String picUrl;
    private String title;
    private int type;

    public boolean getIsPopup() {
        return isPopup;
    }

    public void setIsPopup(boolean isPopup) {
        this.isPopup = isPopup;
    }

    public int getIsText() {
        return isText;
    }

    public void setIsText(int isText) {
        this.isText = isText;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
