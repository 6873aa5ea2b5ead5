package com.netease.nrtc.voice;

/** Stand-in: the progress of an audio mixing. */
public class AudioMixing {
    private long currentMs, durationMs;
    public long getCurrentMs() { return currentMs; }
    public long getDurationMs() { return durationMs; }
}
