/*
 * Element type of NewRelatedUserInfo's rows list: an int id, five Strings, an int appStatus and
 * two booleans, each set and read directly with no checks.
 */
package com.sylavex.lib.bean;

public class RelatedUserInfo {

    private int id;
    private String yunxinAccid;
    private String name;
    private String avatar;
    private String coverPic;
    private String shortDesc;
    /**
     * appStatus is an int with no range check; the meaning of its values lives with the callers.
     */
    private int appStatus;
    private boolean like;
    /**
     * like and likeBothway are set independently, so nothing here stops likeBothway being true
     * while like is false; callers that need them consistent must set both.
     */
    private boolean likeBothway;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getYunxinAccid() {
        return yunxinAccid;
    }

    public void setYunxinAccid(String yunxinAccid) {
        this.yunxinAccid = yunxinAccid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public boolean getLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean getLikeBothway() {
        return likeBothway;
    }

    public void setLikeBothway(boolean likeBothway) {
        this.likeBothway = likeBothway;
    }
}
