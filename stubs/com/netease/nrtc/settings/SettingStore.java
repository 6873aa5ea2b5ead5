// Stand-in for the engine's local settings (none are set in the app).
package com.netease.nrtc.settings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SettingStore {
    private static final Map<String, Object> VALUES = new ConcurrentHashMap<>();
    public static boolean has(String key) { return VALUES.containsKey(key); }
    public static Object get(String key) { return VALUES.get(key); }
    @SuppressWarnings("unchecked")
    public static <T> T getOrDefault(String key, T def) { Object v = VALUES.get(key); return v == null ? def : (T) v; }
}
