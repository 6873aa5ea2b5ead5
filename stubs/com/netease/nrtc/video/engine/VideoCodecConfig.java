// Stand-in for the video codec capabilities of the device: software codecs only here.
package com.netease.nrtc.video.engine;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public final class VideoCodecConfig {
    private static boolean hwEncoder, hwDecoder, mcEncoder = true, mcDecoder = true;
    public static void init() { }
    public static int getDefaultCodec(boolean multi) { return 1; }
    public static int getDefaultDecodeRes(boolean multi) { return 2; }
    public static int getDefaultEncodeRes(Context c, boolean multi) { return 2; }
    public static int getDeviceLevel(Context c, boolean multi) { return 2; }
    public static int getUserEncodeRes(int quality, int level) { return Math.min(quality, level); }
    public static int limitIndex(int index, int limit) { return Math.min(index, limit); }
    public static int scaleIndex(int index, int scale) { return index * scale; }
    public static int resolveLevel(int a, int b) { return Math.min(a, b); }
    public static List<String> getChipDecoders() { return new ArrayList<>(); }
    public static List<String> getChipEncoders() { return new ArrayList<>(); }
    public static int getMaxResolution(boolean multi) { return 4; }
    public static int getVideoCodecMask(boolean multi) { return 1; }
    public static boolean isAutoDecoderEnabled() { return mcDecoder; }
    public static boolean isAutoEncoderEnabled() { return mcEncoder; }
    public static boolean isHardwareDecoderEnabled() { return hwDecoder; }
    public static boolean isHardwareEncoderEnabled() { return hwEncoder; }
    public static boolean isHardwareDecoderSupported() { return false; }
    public static boolean isHardwareEncoderSupported() { return false; }
    public static void setForceHardwareDecoder(boolean v) { hwDecoder = v; }
    public static void setForceHardwareEncoder(boolean v) { hwEncoder = v; }
    public static void setMediaCodecDecoderEnabled(boolean v) { mcDecoder = v; }
    public static void setMediaCodecEncoderEnabled(boolean v) { mcEncoder = v; }
    public static int toVideoQuality(int width, int height) { return VideoResolutions.getResolutionIndex(width, height); }
}
