// Stand-in for the loader of audio effect files.
package com.netease.nrtc.voice.effect;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AudioEffectLoader {
    private final Map<Integer, String> effects = new ConcurrentHashMap<>();
    public static AudioEffectLoader create(Object owner) { return new AudioEffectLoader(); }
    public int preload(int id, String path) { effects.put(id, path); return 0; }
    public void release() { effects.clear(); }
}
