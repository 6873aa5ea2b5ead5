// Stand-in for the engine's list helpers.
package com.netease.nrtc.utility;

import java.util.List;

public final class ListUtils {
    public static boolean isEmpty(List<?> c) { return c == null || c.isEmpty(); }
}
