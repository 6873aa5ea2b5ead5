// Stand-in for a video stream the engine publishes.
package com.netease.nrtc.internal;

public class PublishVideoProfile {
    public final int type, width, height, frameRate;
    public PublishVideoProfile(int type, int width, int height, int frameRate) { this.type = type; this.width = width; this.height = height; this.frameRate = frameRate; }
}
