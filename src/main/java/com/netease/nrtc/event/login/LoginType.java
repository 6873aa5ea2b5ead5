/*
 * Event group named login, grouping the login events.
 */
package com.netease.nrtc.event.login;

import com.netease.nrtc.report.base.EventGroup;

public class LoginType extends EventGroup {
    @Override
    public String getName() {
        return "login";
    }
}
