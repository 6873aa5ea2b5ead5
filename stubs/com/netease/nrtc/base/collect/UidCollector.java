// Stand-in for a set of user ids that the monitor collects.
package com.netease.nrtc.base.collect;

import java.util.HashSet;
import java.util.Set;

public class UidCollector {
    public final Set<Long> uids = new HashSet<>();
    public void add(long uid) { uids.add(uid); }
}
