// Stand-in for the encoder figures of a live stream's simulcast videos.
package com.netease.nrtc.video;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public class SimulcastReporter {
    private final Consumer<Set<Integer>> consumer;
    private final Map<Integer, Integer> bitrates = new ConcurrentHashMap<>();
    public SimulcastReporter(Consumer<Set<Integer>> consumer) { this.consumer = consumer; }
    public int getBitrate(int type) { Integer b = bitrates.get(type); return b == null ? 0 : b; }
    public void onAudioData(int a, int b) { }
    public void start() { }
    public void release() { bitrates.clear(); }
}
