package com.netease.nrtc.report.periodic;

import com.netease.nrtc.report.base.EventGroup;

/** Stand-in: the group of events the report manager sends each period. */
public class PeriodicEventGroup extends EventGroup {
    @Override
    public String getName() { return "periodic"; }
}
