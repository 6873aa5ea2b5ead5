// Stand-in for the receive statistics of the voice.
package com.netease.nrtc.engine.rawapi;

public class VoiceRxStatistics {
    public int freezeSessionRate;
    public int gapPacketCount;
    public int outOfDatePacketCount;
}
