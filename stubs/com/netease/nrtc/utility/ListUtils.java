package com.netease.nrtc.utility;

import java.util.List;

/** Stand-in: the engine's list helpers. */
public final class ListUtils {
    public static boolean isEmpty(List<?> c) { return c == null || c.isEmpty(); }
}
