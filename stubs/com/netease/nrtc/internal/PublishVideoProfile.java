package com.netease.nrtc.internal;

/** Stand-in: a video stream the engine publishes. */
public class PublishVideoProfile {
    public final int type, width, height, frameRate;
    public PublishVideoProfile(int type, int width, int height, int frameRate) { this.type = type; this.width = width; this.height = height; this.frameRate = frameRate; }
}
