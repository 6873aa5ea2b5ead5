/*
 * Event group whose name, audioDump, labels the audio dump events.
 */
package com.netease.nrtc.event.audiodump;

import com.netease.nrtc.report.base.EventGroup;

public class AudioDumpType extends EventGroup {
    @Override
    public String getName() {
        return "audioDump";
    }
}
