/*
 * Holds a uid, name, avatar and like flag with plain accessors; uid defaults to 0 and like to
 * false.
 */
package com.sylavex.lib.bean;

public class RecToLikeBean {

    private int uid;
    private String name;
    private String avatar;
    private boolean like;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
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

    /**
     * The boolean getter uses the get prefix rather than is, which JavaBeans introspection also
     * accepts for boolean properties.
     */
    public boolean getLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
