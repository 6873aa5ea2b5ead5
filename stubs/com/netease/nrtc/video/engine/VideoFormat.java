package com.netease.nrtc.video.engine;

/** Stand-in: a capture format. */
public class VideoFormat {
    public int width = 640, height = 480, frameRate = 15;
}
