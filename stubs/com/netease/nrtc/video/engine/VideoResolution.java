package com.netease.nrtc.video.engine;

/** Stand-in: a video resolution. */
public class VideoResolution extends VideoProfile {
    public VideoResolution(int width, int height) { this.width = width; this.height = height; }
}
