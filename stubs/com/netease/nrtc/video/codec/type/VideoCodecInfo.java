package com.netease.nrtc.video.codec.type;

/** Stand-in: a video codec. */
public class VideoCodecInfo {
    private final int type;
    public VideoCodecInfo(int type) { this.type = type; }
    public boolean isHardwareEncoder() { return type == 2; }
}
