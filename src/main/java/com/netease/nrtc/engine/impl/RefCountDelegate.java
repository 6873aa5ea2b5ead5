/*
 * Counts references with an AtomicInteger and runs the supplied action when release brings the
 * count to exactly zero.
 */
package com.netease.nrtc.engine.impl;

import com.netease.nrtc.base.Trace;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 基于 Delegate 的引用计数器，线程安全
 */
public class RefCountDelegate {
    private final AtomicInteger refCount;
    private final Runnable releaseAction;

    public RefCountDelegate(Runnable releaseAction) {
        this(releaseAction, true);
    }

    /**
     * With retainFirst true the count starts at 1 for the creator's own reference. With false it
     * starts at 0, so a retain must come before the first release or the count goes negative.
     */
    public RefCountDelegate(Runnable releaseAction, boolean retainFirst) {
        this.releaseAction = releaseAction;
        this.refCount = new AtomicInteger(retainFirst ? 1 : 0);
    }

    public void retain() {
        refCount.incrementAndGet();
    }

    public void release() {
        int count = refCount.decrementAndGet();
        // Only the release that lands on 0 runs the action. A retain after that raises the count
        // again, and a later drop to 0 runs the action a second time. Negative counts are only
        // logged.
        if (count == 0 && releaseAction != null) {
            releaseAction.run();
        } else if (count < 0) {
            Trace.error("RefCountDelegate", " refCount error: refCount == " + count + " this: " + this);
        }
    }
}
