// Stand-in for statistics of the native core, which is not here to fill them: they stay at zero.
package com.netease.nrtc.stats;

public class DecodeStatInfo {
    private int decodeTime;
    public int getDecodeTime() { return decodeTime; }
    private int decodedFrames;
    public int getDecodedFrames() { return decodedFrames; }
    private int decoderType;
    public int getDecoderType() { return decoderType; }
    public static DecodeStatInfo obtain() { return new DecodeStatInfo(); }
    public void recycle() { }
}
