// Stand-in for the engine's encoder config.
package com.netease.nrtc.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigStore {
    private static final Map<String, Integer> VALUES = new ConcurrentHashMap<>();
    public static int getInt(String key, int def) { Integer v = VALUES.get(key); return v == null ? def : v; }
}
