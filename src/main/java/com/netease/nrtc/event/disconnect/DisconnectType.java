/*
 * Event group named disconnect, grouping the disconnect events.
 */
package com.netease.nrtc.event.disconnect;

import com.netease.nrtc.report.base.EventGroup;

public class DisconnectType extends EventGroup {
    @Override
    public String getName() {
        return "disconnect";
    }
}
