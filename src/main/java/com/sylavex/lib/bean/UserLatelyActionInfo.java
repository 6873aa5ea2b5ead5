/*
 * Holds one entry with an int id and type, a title, an image list, an optional nested VideoBean
 * and a createdTime String. type is a plain int; nothing here makes images or video depend on it,
 * so either may be null or empty whatever type holds.
 */
package com.sylavex.lib.bean;

import java.util.List;

public class UserLatelyActionInfo {

    private int id;
    private int type;
    private String title;
    private List<String> images;
    private VideoBean video;
    private String createdTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * Static nested holder with only firstFrameUrl; video stays null until setVideo is called, so
     * getVideo().getFirstFrameUrl() needs a null check first.
     */
    public static class VideoBean {
        private String firstFrameUrl;

        public String getFirstFrameUrl() {
            return firstFrameUrl;
        }

        public void setFirstFrameUrl(String firstFrameUrl) {
            this.firstFrameUrl = firstFrameUrl;
        }
    }
}
