// Stand-in for the video profiles the encoder leaves out.
package com.netease.nrtc.utility;

public final class VideoProfileUtils {
    public static boolean isExcluded(int profile) { return profile < 0; }
}
