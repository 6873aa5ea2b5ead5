// Stand-in for statistics of the native core, which is not here to fill them: they stay at zero.
package com.netease.nrtc.stats;

public class NetStatInfo {
    private int audioLostRate;
    public int getAudioLostRate() { return audioLostRate; }
    private int audioSendBitrate;
    public int getAudioSendBitrate() { return audioSendBitrate; }
    private int audioUpLossRate;
    public int getAudioUpLossRate() { return audioUpLossRate; }
    private int downBandwidth;
    public int getDownBandwidth() { return downBandwidth; }
    private int localSimulcastModel;
    public int getLocalSimulcastModel() { return localSimulcastModel; }
    private int lossRate;
    public int getLossRate() { return lossRate; }
    private long receiveBytes;
    public long getReceiveBytes() { return receiveBytes; }
    private long receivePackets;
    public long getReceivePackets() { return receivePackets; }
    private int rtt;
    public int getRtt() { return rtt; }
    private int rxAudioPackets;
    public int getRxAudioPackets() { return rxAudioPackets; }
    private int rxJitter;
    public int getRxJitter() { return rxJitter; }
    private int rxVideoPackets;
    public int getRxVideoPackets() { return rxVideoPackets; }
    private long sendBytes;
    public long getSendBytes() { return sendBytes; }
    private long sendPackets;
    public long getSendPackets() { return sendPackets; }
    private int targetBandwidth;
    public int getTargetBandwidth() { return targetBandwidth; }
    private int txAudioLostPackets;
    public int getTxAudioLostPackets() { return txAudioLostPackets; }
    private int txAudioPackets;
    public int getTxAudioPackets() { return txAudioPackets; }
    private int txJitter;
    public int getTxJitter() { return txJitter; }
    private int txVideoLostPackets;
    public int getTxVideoLostPackets() { return txVideoLostPackets; }
    private int txVideoPackets;
    public int getTxVideoPackets() { return txVideoPackets; }
    private int upBandwidth;
    public int getUpBandwidth() { return upBandwidth; }
    private int videoDownLossRate;
    public int getVideoDownLossRate() { return videoDownLossRate; }
    private int videoLostRate;
    public int getVideoLostRate() { return videoLostRate; }
    private int videoSendBitrate;
    public int getVideoSendBitrate() { return videoSendBitrate; }
    private int videoUpLossRate;
    public int getVideoUpLossRate() { return videoUpLossRate; }
    public static NetStatInfo obtain() { return new NetStatInfo(); }
    public void recycle() { }
    public int getStreamBitrate(int stream) { return 0; }
    public int getStreamEncoderType(int stream) { return 0; }
    public int getStreamFecRate(int stream) { return 0; }
    public int getStreamFrameRate(int stream) { return 0; }
    public int getStreamHeight(int stream) { return 0; }
    public int getStreamKeyFrames(int stream) { return 0; }
    public int getStreamLostPackets(int stream) { return 0; }
    public int getStreamMaxBitrate(int stream) { return 0; }
    public int getStreamMinBitrate(int stream) { return 0; }
    public int getStreamPackets(int stream) { return 0; }
    public int getStreamQosLevel(int stream) { return 0; }
    public int getStreamTargetBitrate(int stream) { return 0; }
    public int getStreamWidth(int stream) { return 0; }
}
