// Stand-in for statistics of the native core, which is not here to fill them: they stay at zero.
package com.netease.nrtc.stats;

public class EncodeStatInfo {
    private int encodedBitrate;
    public int getEncodedBitrate() { return encodedBitrate; }
    private int encodedFrameRate;
    public int getEncodedFrameRate() { return encodedFrameRate; }
    private int height;
    public int getHeight() { return height; }
    private int qp;
    public int getQp() { return qp; }
    private int skipFrameRate;
    public int getSkipFrameRate() { return skipFrameRate; }
    private int targetBitrate;
    public int getTargetBitrate() { return targetBitrate; }
    private int width;
    public int getWidth() { return width; }
    public static EncodeStatInfo obtain() { return new EncodeStatInfo(); }
    public void recycle() { }
}
