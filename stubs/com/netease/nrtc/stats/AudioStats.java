// Stand-in for statistics of the native core, which is not here to fill them: they stay at zero.
package com.netease.nrtc.stats;

public class AudioStats {
    private int captureVolume;
    public int getCaptureVolume() { return captureVolume; }
    private int deviceState;
    public int getDeviceState() { return deviceState; }
    private int encodeBitrate;
    public int getEncodeBitrate() { return encodeBitrate; }
    private int packetSize;
    public int getPacketSize() { return packetSize; }
    private int playoutVolume;
    public int getPlayoutVolume() { return playoutVolume; }
    public static AudioStats obtain() { return new AudioStats(); }
    public void recycle() { }
}
