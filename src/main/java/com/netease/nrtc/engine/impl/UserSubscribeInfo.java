/*
 * Tracks, per uid, the video type and layer array of a subscription, with -1 meaning no type has
 * been chosen. The mutable fields are volatile, so one thread can update while another reads. Only
 * setVideoType checks the type; the three-argument constructor stores its argument as given.
 */
package com.netease.nrtc.engine.impl;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.utility.VideoTypeChecker;

/**
 * 用户订阅的视频相关信息
 */
public class UserSubscribeInfo {

    private final long uid;
    private volatile int videoType;
    /**
     * The caller's array reference is stored without copying, in the constructor and in setLayers
     * alike.
     */
    private volatile int[] layers;

    public UserSubscribeInfo(long uid, int videoType, int[] layers) {
        this.uid = uid;
        this.videoType = videoType;
        this.layers = layers;
    }

    public UserSubscribeInfo(long uid) {
        this(uid, -1, null);
    }

    public long getUid() {
        return uid;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int type) {
        // A type of -1 is always accepted, so callers can clear the type. Any other value that
        // VideoTypeChecker rejects is logged with code -300000, and the previous type is kept.
        if(type != -1 &&
                VideoTypeChecker.isInvalidVideoType(type)){
            Trace.error("LocalSubscribeOrRemotePublishUserInfo",
                    -300000L, "setBeSubscribedVideoType err , uid = " + uid +
                            ", type  = " + type);
            return;
        }
        this.videoType = type;
    }

    public boolean hasVideoType(){
        return (videoType != -1);
    }

    public int[] getLayers() {
        return layers;
    }

    public void setLayers(int[] layers) {
        this.layers = layers;
    }
}
