// Stand-in for a video profile.
package com.netease.nrtc.video.engine;

public class VideoProfile {
    public int width = 640, height = 480, frameRate = 15;
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
