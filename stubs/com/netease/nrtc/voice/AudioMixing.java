// Stand-in for the progress of an audio mixing.
package com.netease.nrtc.voice;

public class AudioMixing {
    private long currentMs, durationMs;
    public long getCurrentMs() { return currentMs; }
    public long getDurationMs() { return durationMs; }
}
