package com.netease.nrtc.utility;

import java.util.Collection;

/** Stand-in: the engine's collection helpers. */
public final class CollectionUtils {
    public static boolean isEmpty(Collection<?> c) { return c == null || c.isEmpty(); }
}
