// Stand-in for the voice encoder settings.
package com.netease.nrtc.voice.config;

public class VoiceConfig {
    public int codec, frameSize, sampleRate;
}
