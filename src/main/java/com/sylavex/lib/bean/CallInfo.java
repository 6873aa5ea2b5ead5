/*
 * Describes one call event. It holds the sender's uid, name, avatar, account id, age, location and
 * VIP flag, plus a channel id, an action type string, a voice chat cost and an optional nested
 * video with its URL and first-frame URL. All members are stored values with no validation or
 * cross-field logic. The outer object and its VideoInfoBean are therefore filled and read
 * independently.
 */
package com.sylavex.lib.bean;

public class CallInfo {

    private String actionType;
    private int age;
    private String channelId;
    private int fromUid;
    private String fromUserAvatar;
    private String fromUserName;
    private String fromYunxinAccid;
    /**
     * This is an int flag, not a boolean, and the bean accepts any integer.
     */
    private int isVip;
    private String location;
    /**
     * This is null until set, so callers must check it before reading the video URL.
     */
    private VideoInfoBean videoInfo;
    /**
     * Stored as an int with no unit or lower bound applied here; it reads as 0 when unset.
     */
    private int voiceChatCost;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getFromUid() {
        return fromUid;
    }

    public void setFromUid(int fromUid) {
        this.fromUid = fromUid;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromYunxinAccid() {
        return fromYunxinAccid;
    }

    public void setFromYunxinAccid(String fromYunxinAccid) {
        this.fromYunxinAccid = fromYunxinAccid;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public VideoInfoBean getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfoBean videoInfo) {
        this.videoInfo = videoInfo;
    }

    public int getVoiceChatCost() {
        return voiceChatCost;
    }

    public void setVoiceChatCost(int voiceChatCost) {
        this.voiceChatCost = voiceChatCost;
    }

    /**
     * This is a static nested type, so it holds no link to the enclosing CallInfo and can be built
     * on its own.
     */
    public static class VideoInfoBean {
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
