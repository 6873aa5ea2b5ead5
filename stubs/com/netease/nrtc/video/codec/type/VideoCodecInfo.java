// Stand-in for a video codec.
package com.netease.nrtc.video.codec.type;

public class VideoCodecInfo {
    private final int type;
    public VideoCodecInfo(int type) { this.type = type; }
    public boolean isHardwareEncoder() { return type == 2; }
}
