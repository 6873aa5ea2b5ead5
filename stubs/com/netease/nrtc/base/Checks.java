// Stand-in for the engine's argument and result checks.
package com.netease.nrtc.base;

public final class Checks {
    public static void checkArgument(boolean ok, String msg) { if (!ok) throw new IllegalArgumentException(msg); }
    public static void notNull(Object o, String msg) { if (o == null) throw new NullPointerException(msg); }
    public static boolean checkResult(int result, String tag, String what) {
        if (result != 0) Trace.error(tag, what + " failed: " + result);
        return result == 0;
    }
    public static boolean checkResult(boolean result, String tag, String what) { return checkResult(result ? 0 : -1, tag, what); }
}
