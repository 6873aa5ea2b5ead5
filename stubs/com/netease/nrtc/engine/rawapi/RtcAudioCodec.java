// Stand-in for the audio codecs.
package com.netease.nrtc.engine.rawapi;

public final class RtcAudioCodec {
    public static boolean isSupported(int codec) { return codec >= 0 && codec <= 3; }
}
