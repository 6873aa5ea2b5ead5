// Stand-in for statistics of the native core, which is not here to fill them: they stay at zero.
package com.netease.nrtc.stats;

public class AudioConfigStats {
    private int aecCompressLevel;
    public int getAecCompressLevel() { return aecCompressLevel; }
    private int aecDelay;
    public int getAecDelay() { return aecDelay; }
    private int aecNonlinear;
    public int getAecNonlinear() { return aecNonlinear; }
    private int aecType;
    public int getAecType() { return aecType; }
    private int nsLevel;
    public int getNsLevel() { return nsLevel; }
    private int nsType;
    public int getNsType() { return nsType; }
    public static AudioConfigStats obtain() { return new AudioConfigStats(); }
    public void recycle() { }
}
