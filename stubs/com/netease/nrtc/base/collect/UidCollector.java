package com.netease.nrtc.base.collect;

import java.util.HashSet;
import java.util.Set;

/** Stand-in: a set of user ids that the monitor collects. */
public class UidCollector {
    public final Set<Long> uids = new HashSet<>();
    public void add(long uid) { uids.add(uid); }
}
