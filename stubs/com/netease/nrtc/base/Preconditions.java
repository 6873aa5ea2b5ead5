// Stand-in for the engine's argument checks.
package com.netease.nrtc.base;

public final class Preconditions {
    public static void checkArgument(boolean ok, String msg) { if (!ok) throw new IllegalArgumentException(msg); }
    public static <T> T checkNotNull(T o, String msg) { if (o == null) throw new NullPointerException(msg); return o; }
}
