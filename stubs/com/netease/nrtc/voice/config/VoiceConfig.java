package com.netease.nrtc.voice.config;

/** Stand-in: the voice encoder settings. */
public class VoiceConfig {
    public int codec, frameSize, sampleRate;
}
