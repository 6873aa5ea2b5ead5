// Stand-in for the loader of the engine's native library, which is not here: nothing to load.
package com.netease.nrtc.base;

public final class NativeLibLoader {
    public static boolean load(String name) { return true; }
}
