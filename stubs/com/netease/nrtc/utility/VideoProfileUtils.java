package com.netease.nrtc.utility;

/** Stand-in: the video profiles the encoder leaves out. */
public final class VideoProfileUtils {
    public static boolean isExcluded(int profile) { return profile < 0; }
}
