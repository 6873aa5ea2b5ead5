package com.netease.nrtc.engine.rawapi;

/** Stand-in: the receive statistics of the voice. */
public class VoiceRxStatistics {
    public int freezeSessionRate;
    public int gapPacketCount;
    public int outOfDatePacketCount;
}
