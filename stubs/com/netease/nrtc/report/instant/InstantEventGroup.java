// Stand-in for the group of events the report manager sends at once.
package com.netease.nrtc.report.instant;

import com.netease.nrtc.report.base.EventGroup;

public class InstantEventGroup extends EventGroup {
    @Override
    public String getName() { return "instant"; }
}
