// Stand-in for a remote user's subscription to a local video stream.
package com.netease.nrtc.internal;

public class RemoteSubscribeLocalInfo {
    private final int streamType, videoType;
    public RemoteSubscribeLocalInfo(int streamType, int videoType) { this.streamType = streamType; this.videoType = videoType; }
    public int getStreamType() { return streamType; }
    public int getVideoType() { return videoType; }
    @Override
    public boolean equals(Object o) { return o instanceof RemoteSubscribeLocalInfo && ((RemoteSubscribeLocalInfo) o).streamType == streamType && ((RemoteSubscribeLocalInfo) o).videoType == videoType; }
    @Override
    public int hashCode() { return streamType * 31 + videoType; }
}
