package com.netease.nrtc.video.engine;

/** Stand-in: the render figures of a remote video. */
public class VideoConfigHelper {
    public int width, height, frameRate, stuckTimes;
}
