/*
 * Collects quality stats under the quality key, using the default payload of one object or an
 * array.
 */
package com.netease.nrtc.report.quality;

import com.netease.nrtc.report.base.EventGroup;

public class QualityEventGroup extends EventGroup {
    @Override
    public String getName() {
        return "quality";
    }
}
