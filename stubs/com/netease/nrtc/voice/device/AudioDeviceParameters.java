// Stand-in for the audio device's default sample rates.
package com.netease.nrtc.voice.device;

public final class AudioDeviceParameters {
    private static int capture = 16000, playback = 16000;
    public static int getDefaultCaptureSampleRate() { return capture; }
    public static int getDefaultPlaybackSampleRate() { return playback; }
    public static void setDefaultCaptureSampleRate(int v) { capture = v; }
    public static void setDefaultPlaybackSampleRate(int v) { playback = v; }
}
