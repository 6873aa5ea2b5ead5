/*
 * Describes one discovery feed post together with its author. It holds post type, title, image
 * URLs, an optional video, comment and zan counts, zan and greeted flags and a creation time, plus
 * uid, account id, uname, avatar, sex, age, level and selfPhotoAuth. Every field is stored and
 * returned as given. The counters are plain ints that the bean never updates when a flag changes,
 * so setting zan does not move zanNum. The nested VideoBean is independent and may be null.
 */
package com.sylavex.lib.bean;

import java.util.List;

public class DiscoveryBean {

    /**
     * id and uid are separate values, and no relation between them is checked here.
     */
    private int id;
    private int uid;
    private String yunxinAccid;
    private String uname;
    private String avatar;
    private int sex;
    private int age;
    private int level;
    private int selfPhotoAuth;
    private int type;
    private String title;
    /**
     * The stored list is the caller's own object, so changes made to it after setImages show
     * through getImages. It is null until set.
     */
    private List<String> images;
    private VideoBean video;
    private int commentNum;
    private int zanNum;
    /**
     * This boolean sits beside the int zanNum, and changing one leaves the other as it was.
     */
    private boolean zan;
    private boolean greeted;
    private String createdTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSelfPhotoAuth() {
        return selfPhotoAuth;
    }

    public void setSelfPhotoAuth(int selfPhotoAuth) {
        this.selfPhotoAuth = selfPhotoAuth;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }

    public boolean getZan() {
        return zan;
    }

    public void setZan(boolean zan) {
        this.zan = zan;
    }

    public boolean isGreeted() {
        return greeted;
    }

    public void setGreeted(boolean greeted) {
        this.greeted = greeted;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * This is a static nested type with no reference to the enclosing post. It holds only two URL
     * strings, both null until set.
     */
    public static class VideoBean {
        private String firstFrameUrl;
        private String url;

        public String getFirstFrameUrl() {
            return firstFrameUrl;
        }

        public void setFirstFrameUrl(String firstFrameUrl) {
            this.firstFrameUrl = firstFrameUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
