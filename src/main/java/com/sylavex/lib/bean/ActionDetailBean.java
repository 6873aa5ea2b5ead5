package com.sylavex.lib.bean;

import java.util.List;

/**
 * Plain mutable holder. Every field keeps its default (0 or null) until a setter runs, so readers
 * must allow for a null avatar, images, title, uname or video.
 */
public class ActionDetailBean {

    private int age;
    private String avatar;
    private int id;
    private List<String> images;
    private int sex;
    private String title;
    private int type;
    private String uname;
    private VideoBean video;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * Stores the caller's list reference as is, so later edits to that list show through
     * getImages.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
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

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    /**
     * Static nested, so it can be created without an ActionDetailBean. It is a separate type from
     * DiscoveryBean.VideoBean even though the fields match.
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
