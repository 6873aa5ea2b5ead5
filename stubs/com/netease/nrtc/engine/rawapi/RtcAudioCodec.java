package com.netease.nrtc.engine.rawapi;

/** Stand-in: the audio codecs. */
public final class RtcAudioCodec {
    public static boolean isSupported(int codec) { return codec >= 0 && codec <= 3; }
}
