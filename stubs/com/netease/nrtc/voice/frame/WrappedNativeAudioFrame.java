// Stand-in for an audio frame of the native core.
package com.netease.nrtc.voice.frame;

public class WrappedNativeAudioFrame {
    public boolean isValid() { return false; }
}
