// Stand-in for statistics of the native core, which is not here to fill them: they stay at zero.
package com.netease.nrtc.stats;

public class RemoteClientStats {
    private int audioBitrate;
    public int getAudioBitrate() { return audioBitrate; }
    private int audioDelay;
    public int getAudioDelay() { return audioDelay; }
    private int audioJitter;
    public int getAudioJitter() { return audioJitter; }
    private int audioLostPackets;
    public int getAudioLostPackets() { return audioLostPackets; }
    private int audioPackets;
    public int getAudioPackets() { return audioPackets; }
    private int lossRate;
    public int getLossRate() { return lossRate; }
    private int lostPackets;
    public int getLostPackets() { return lostPackets; }
    private int networkReorderDistribution;
    public int getNetworkReorderDistribution() { return networkReorderDistribution; }
    private int reorderCount;
    public int getReorderCount() { return reorderCount; }
    private int reorderMax;
    public int getReorderMax() { return reorderMax; }
    private int rtt;
    public int getRtt() { return rtt; }
    private int rttVariance;
    public int getRttVariance() { return rttVariance; }
    private int videoBitrate;
    public int getVideoBitrate() { return videoBitrate; }
    private int videoDelay;
    public int getVideoDelay() { return videoDelay; }
    private int videoJitter;
    public int getVideoJitter() { return videoJitter; }
    private int videoLostPackets;
    public int getVideoLostPackets() { return videoLostPackets; }
    private int videoPackets;
    public int getVideoPackets() { return videoPackets; }
    public static RemoteClientStats obtain() { return new RemoteClientStats(); }
    public void recycle() { }
}
