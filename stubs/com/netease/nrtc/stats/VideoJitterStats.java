// Stand-in for statistics of the native core, which is not here to fill them: they stay at zero.
package com.netease.nrtc.stats;

public class VideoJitterStats {
    private int jitterDelay;
    public int getJitterDelay() { return jitterDelay; }
    private int receiveFrameRate;
    public int getReceiveFrameRate() { return receiveFrameRate; }
    private int renderFrameRate;
    public int getRenderFrameRate() { return renderFrameRate; }
    private int stuckCount;
    public int getStuckCount() { return stuckCount; }
    public static VideoJitterStats obtain() { return new VideoJitterStats(); }
    public void recycle() { }
    private long videoStuckTimes;
    public void setVideoStuckTimes(long v) { videoStuckTimes = v; }
}
