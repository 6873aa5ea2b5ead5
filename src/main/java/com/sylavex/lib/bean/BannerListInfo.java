/*
 * Carries one banner entry as four independent fields: a cover picture, a title, a URL and an int
 * openType. Each is stored and returned as given, without validation.
 */
package com.sylavex.lib.bean;

public class BannerListInfo {

    private String coverPic;
    /**
     * No range is enforced, and an unset value reads back as 0.
     */
    private int openType;
    private String title;
    private String url;

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
