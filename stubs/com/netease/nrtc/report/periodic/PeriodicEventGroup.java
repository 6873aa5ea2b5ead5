// Stand-in for the group of events the report manager sends each period.
package com.netease.nrtc.report.periodic;

import com.netease.nrtc.report.base.EventGroup;

public class PeriodicEventGroup extends EventGroup {
    @Override
    public String getName() { return "periodic"; }
}
