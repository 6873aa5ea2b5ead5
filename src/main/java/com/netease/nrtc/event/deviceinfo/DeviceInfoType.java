/*
 * Event group named deviceinfo, grouping the device description events.
 */
package com.netease.nrtc.event.deviceinfo;

import com.netease.nrtc.report.base.EventGroup;

public class DeviceInfoType extends EventGroup {
    @Override
    public String getName() {
        return "deviceinfo";
    }
}
