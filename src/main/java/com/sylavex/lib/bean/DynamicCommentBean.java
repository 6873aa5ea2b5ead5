/*
 * Holds one comment as the commenter's account id, uname and avatar, the comment content and its
 * creation time. All are strings stored without checks.
 */
package com.sylavex.lib.bean;

public class DynamicCommentBean {

    private String yunxinAccid;
    private String uname;
    private String avatar;
    private String content;
    /**
     * The time is kept as text, so ordering comments by time requires parsing it outside this
     * bean.
     */
    private String createdTime;

    public String getYunxinAccid() {
        return yunxinAccid;
    }

    public void setYunxinAccid(String yunxinAccid) {
        this.yunxinAccid = yunxinAccid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
}
