// Stand-in for the engine's collection helpers.
package com.netease.nrtc.utility;

import java.util.Collection;

public final class CollectionUtils {
    public static boolean isEmpty(Collection<?> c) { return c == null || c.isEmpty(); }
}
