/*
 * Event group named ipChange; its toPayload sends a batch of IP change events as one JSON array.
 */
package com.netease.nrtc.event.ipchange;

import com.netease.nrtc.report.base.Event;
import com.netease.nrtc.report.base.EventGroup;

import java.util.ArrayList;

public class IpChangeType extends EventGroup {
    @Override
    public Object toPayload(ArrayList<Event> eventList) {
        return toJsonArray(eventList);
    }

    @Override
    public String getName() {
        return "ipChange";
    }
}
