/*
 * Always sends its events as a JSON array under recvFirstPackage, even when only one is queued,
 * where the default would give a single object.
 */
package com.netease.nrtc.report.firstrecv;

import com.netease.nrtc.report.base.Event;
import com.netease.nrtc.report.base.EventGroup;

import java.util.ArrayList;

public class FirstPackageGroup extends EventGroup {


    @Override
    public Object toPayload(ArrayList<Event> events) {
        return toJsonArray(events);
    }

    @Override
    public String getName() {
        return "recvFirstPackage";
    }
}
