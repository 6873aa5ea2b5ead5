// Stand-in for statistics of the native core, which is not here to fill them: they stay at zero.
package com.netease.nrtc.stats;

public class AudioRxInfo {
    public static AudioRxInfo obtain() { return new AudioRxInfo(); }
    public void recycle() { }
    private long stuckTimeInterval;
    public void setStuckTimeInterval(long v) { stuckTimeInterval = v; }
}
