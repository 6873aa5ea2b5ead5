package com.netease.nrtc.stats;

/** Stand-in: figures of the native core, which is not here: they stay at zero. */
public class AudioRxInfo {
    public static AudioRxInfo obtain() { return new AudioRxInfo(); }
    public void recycle() { }
    private long stuckTimeInterval;
    public void setStuckTimeInterval(long v) { stuckTimeInterval = v; }
}
