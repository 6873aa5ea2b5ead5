package com.netease.nrtc.engine.rawapi;

/** Stand-in: the layout of a live stream. */
public class RtcLiveCompositingLayout {
    public int mode;
    public String extraInfo;
}
