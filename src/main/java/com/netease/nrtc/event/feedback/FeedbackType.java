/*
 * Event group named feedback, grouping the user feedback events.
 */
package com.netease.nrtc.event.feedback;

import com.netease.nrtc.report.base.EventGroup;

public class FeedbackType extends EventGroup {
    @Override
    public String getName() {
        return "feedback";
    }
}
