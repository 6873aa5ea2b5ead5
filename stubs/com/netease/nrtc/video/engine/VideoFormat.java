// Stand-in for a capture format.
package com.netease.nrtc.video.engine;

public class VideoFormat {
    public int width = 640, height = 480, frameRate = 15;
}
