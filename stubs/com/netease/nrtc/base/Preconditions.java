package com.netease.nrtc.base;

/** Stand-in: the engine's argument checks. */
public final class Preconditions {
    public static void checkArgument(boolean ok, String msg) { if (!ok) throw new IllegalArgumentException(msg); }
    public static <T> T checkNotNull(T o, String msg) { if (o == null) throw new NullPointerException(msg); return o; }
}
