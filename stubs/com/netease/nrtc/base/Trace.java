// Stand-in for the engine's trace log (written to the Android log here).
package com.netease.nrtc.base;

import android.util.Log;

public final class Trace {
    private static final String T = "nrtc";
    public static void setup() { }
    public static void flush() { }
    public static void nativeSetTraceFile(String file, boolean append, boolean debug) { }
    public static void nativeSetTraceFilter(int filter) { }
    public static void info(String tag, Object msg) { Log.i(T, tag + ": " + msg); }
    public static void info(String tag, long id, Object msg) { Log.i(T, tag + "[" + id + "]: " + msg); }
    public static void i(String tag, Object msg) { info(tag, msg); }
    public static void i(String tag, long id, Object msg) { info(tag, id, msg); }
    public static void infoWithKey(String tag, long id, Object msg) { info(tag, id, msg); }
    public static void logWithCode(String tag, long id, String msg) { info(tag, id, msg); }
    public static void debug(String tag, Object msg) { Log.d(T, tag + ": " + msg); }
    public static void warn(String tag, Object msg) { Log.w(T, tag + ": " + msg); }
    public static void warn(String tag, long id, Object msg) { Log.w(T, tag + "[" + id + "]: " + msg); }
    public static void w(String tag, Object msg) { warn(tag, msg); }
    public static void error(String tag, Object msg) { Log.e(T, tag + ": " + msg); }
    public static void error(String tag, long id, Object msg) { Log.e(T, tag + "[" + id + "]: " + msg); }
    public static void e(String tag, Object msg) { error(tag, msg); }
    public static void e(String tag, long id, Object msg) { error(tag, id, msg); }
}
