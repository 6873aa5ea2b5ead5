package com.netease.nrtc.voice.frame;

/** Stand-in: an audio frame of the native core. */
public class WrappedNativeAudioFrame {
    public boolean isValid() { return false; }
}
