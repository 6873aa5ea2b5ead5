// Stand-in for the audio processing settings (echo cancelling, noise suppression, gain control) and codecs.
package com.netease.nrtc.voice.config;

public final class AudioEffectConfig {
    private static boolean aec = true, ns = true, agc = true, farEndAgc, aecSdk = true, nsSdk = true, agcSdk = true;
    private static int agcMode, farEndAgcMode;
    public static int getDefaultCodec(boolean multi) { return 1; }
    public static int getAudioCodecMask(boolean multi) { return 1; }
    public static boolean isAecEnabled() { return aec; }
    public static boolean isAgcEnabled() { return agc; }
    public static boolean isNsEnabled() { return ns; }
    public static boolean isSdkAecPreferred() { return aecSdk; }
    public static boolean isSdkAgcPreferred() { return agcSdk; }
    public static boolean isSdkNsPreferred() { return nsSdk; }
    public static void setAecEnabled(boolean v) { aec = v; }
    public static void setNsEnabled(boolean v) { ns = v; }
    public static void setAgcEnabled(boolean v) { agc = v; }
    public static void setFarEndAgcEnabled(boolean v) { farEndAgc = v; }
    public static void setAecSdkPreferred(boolean v) { aecSdk = v; }
    public static void setNsSdkPreferred(boolean v) { nsSdk = v; }
    public static void setAgcSdkPreferred(boolean v) { agcSdk = v; }
    public static void setAgcMode(int v) { agcMode = v; }
    public static void setFarEndAgcMode(int v) { farEndAgcMode = v; }
    public static VoiceConfig build(int codec, int scenario, int audioMode, boolean highQuality, boolean audioOnly, boolean a, boolean b) {
        VoiceConfig c = new VoiceConfig();
        c.codec = codec;
        c.sampleRate = highQuality ? 48000 : 16000;
        c.frameSize = c.sampleRate / 50;
        return c;
    }
}
