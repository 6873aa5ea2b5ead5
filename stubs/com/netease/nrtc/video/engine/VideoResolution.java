// Stand-in for a video resolution.
package com.netease.nrtc.video.engine;

public class VideoResolution extends VideoProfile {
    public VideoResolution(int width, int height) { this.width = width; this.height = height; }
}
