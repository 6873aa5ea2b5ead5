// Stand-in for the engine's video stream type checks (types 1 to 3 are valid).
package com.netease.nrtc.utility;

import java.util.List;

public final class MediaTypeUtils {
    public static boolean isEmptyList(List<Integer> l) { return l == null || l.isEmpty(); }
    public static boolean isInvalidType(int type) { return type < 1 || type > 3; }
}
