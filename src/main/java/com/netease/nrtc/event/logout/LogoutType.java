/*
 * Event group named logout, grouping the logout events.
 */
package com.netease.nrtc.event.logout;

import com.netease.nrtc.report.base.EventGroup;

public class LogoutType extends EventGroup {
    @Override
    public String getName() {
        return "logout";
    }
}
