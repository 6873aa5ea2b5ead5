/*
 * An event group identified by the name "apm".
 */
package com.netease.nrtc.report.apm;

import com.netease.nrtc.report.base.EventGroup;

public class ApmType extends EventGroup {

    @Override
    public String getName() {
        return "apm";
    }
}
