/*
 * An event group identified by the name "crash".
 */
package com.netease.nrtc.report.crash;

import com.netease.nrtc.report.base.EventGroup;

public class CrashType extends EventGroup {

    @Override
    public String getName() {
        return "crash";
    }
}
