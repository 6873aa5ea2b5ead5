package com.netease.nrtc.base;

/** Stand-in: the loader of the engine's native library, which is not here: nothing to load. */
public final class NativeLibLoader {
    public static boolean load(String name) { return true; }
}
