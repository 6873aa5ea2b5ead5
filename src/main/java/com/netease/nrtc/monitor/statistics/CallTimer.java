/*
 * Measures signalling and connection setup times against a base set by the caller, using
 * SystemClock.elapsedRealtime milliseconds. The expected order is setBaseTime, then
 * markSignallingDone, then markConnected. populate reports both durations once for each
 * markConnected.
 */
package com.netease.nrtc.monitor.statistics;

import android.os.SystemClock;

import unnamed.JsonObject2;

/**
 * 基于 SystemClock 的信令时长与连接时长计时器
 */
public class CallTimer implements StatsProvider {

    private long baseTime;

    private long signallingTime;

    private long connectTime;

    private boolean reported = false;

    public void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
    }

    public void markSignallingDone() {
        this.signallingTime = SystemClock.elapsedRealtime();
    }

    public void markConnected() {
        this.connectTime = SystemClock.elapsedRealtime();
        reported = true;
    }

    public int getSignallingDuration() {
        // The difference is cast to int and then clamped to 0. A mark taken before the base, or
        // never taken at all (still 0), gives a negative value that becomes 0. For example, base
        // 1000 and signalling 1250 give 250.
        return Math.max((int) (signallingTime - baseTime), 0);
    }

    public int getConnectDuration() {
        return Math.max((int) (connectTime - signallingTime), 0);
    }

    public int getTotalDuration() {
        return Math.max((int) (connectTime - baseTime), 0);
    }

    @Override
    public void populate(JsonObject2 builder) {
        // reported is cleared here, so a second populate without a new markConnected adds nothing.
        if (builder == null || !reported) {
            return;
        }
        reported = false;
        builder.put("signalling_time", getSignallingDuration());
        builder.put("connect_time", getConnectDuration());
    }
}
