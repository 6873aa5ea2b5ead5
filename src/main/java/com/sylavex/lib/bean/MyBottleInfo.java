/*
 * Describes one bottle entry with its sender: an int id, account id, name, avatar, int sex, int
 * age and int selfPhotoAuth, plus two strings, content and text.
 */
package com.sylavex.lib.bean;

public class MyBottleInfo {

    private int id;
    private String yunxinAccid;
    private String name;
    private String avatar;
    private int sex;
    private int age;
    /**
     * This is an int code, not a boolean, so values beyond 0 and 1 pass through unchecked.
     */
    private int selfPhotoAuth;
    /**
     * content and text are separate strings with no rule tying them together, and either may be
     * null.
     */
    private String content;
    private String text;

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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSelfPhotoAuth() {
        return selfPhotoAuth;
    }

    public void setSelfPhotoAuth(int selfPhotoAuth) {
        this.selfPhotoAuth = selfPhotoAuth;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
