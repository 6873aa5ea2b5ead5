// Stand-in for what the media server tells of a user who joined.
package com.netease.nrtc.internal;

public class PeopleJoinInfo {
    private final int version, channels, frameCount;
    public PeopleJoinInfo(int version, int channels, int frameCount) { this.version = version; this.channels = channels; this.frameCount = frameCount; }
    public int getVersion() { return version; }
    public int getChannels() { return channels; }
    public int getFrameCount() { return frameCount; }
    @Override
    public String toString() { return "PeopleJoinInfo{version=" + version + "}"; }
}
