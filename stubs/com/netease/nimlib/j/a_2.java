// Stand-in for the IM SDK's observer broadcast (internal): an event goes to the observers of its name.
package com.netease.nimlib.j;

import com.netease.nimlib.sdk.Observer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class a_2 {
    private static final java.util.Map<String, java.util.List<com.netease.nimlib.sdk.Observer<Object>>> OBSERVERS = new java.util.concurrent.ConcurrentHashMap<>();
    public static void observe(String name, com.netease.nimlib.sdk.Observer<Object> o) { OBSERVERS.computeIfAbsent(name, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(o); }
    public static void a(String name, Object event) {
        java.util.List<com.netease.nimlib.sdk.Observer<Object>> l = OBSERVERS.get(name);
        if (l != null) for (com.netease.nimlib.sdk.Observer<Object> o : l) o.onEvent(event);
    }
}
