// Stand-in for the engine's gray-release config, of which the app's server hands none: every key takes its default.
package com.netease.nrtc.config;

import org.json.JSONObject;

public final class GrayConfig {
    private static volatile JSONObject values = new JSONObject();
    private static volatile int version;
    public static void load(boolean released, int ver) {
        values = new JSONObject();
        version = ver;
    }
    public static void clear() { values = new JSONObject(); version = 0; }
    public static boolean has(String key) { return values.has(key); }
    public static int getInt(String key, int def) { return values.optInt(key, def); }
    public static boolean getBoolean(String key, boolean def) { return values.optBoolean(key, def); }
    public static GrayConfigInfo getInfo() { return new GrayConfigInfo(version); }
}
