// Stand-in for the render figures of a remote video.
package com.netease.nrtc.video.engine;

public class VideoConfigHelper {
    public int width, height, frameRate, stuckTimes;
}
