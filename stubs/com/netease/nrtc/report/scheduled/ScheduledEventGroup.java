// Stand-in for the group of events the report manager sends when due.
package com.netease.nrtc.report.scheduled;

import com.netease.nrtc.report.base.EventGroup;

public class ScheduledEventGroup extends EventGroup {
    @Override
    public String getName() { return "scheduled"; }
}
