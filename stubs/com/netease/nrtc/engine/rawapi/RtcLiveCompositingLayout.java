// Stand-in for the layout of a live stream.
package com.netease.nrtc.engine.rawapi;

public class RtcLiveCompositingLayout {
    public int mode;
    public String extraInfo;
}
