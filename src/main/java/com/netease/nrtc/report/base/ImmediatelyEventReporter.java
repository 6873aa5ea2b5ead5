/*
 * Sends without waiting for a cycle. A non-file event triggers sendReport right after it is
 * queued, and a file event triggers it once its upload succeeds, so that report carries the upload
 * response. It registers groups for device info, disconnect, crash and instant events.
 */
package com.netease.nrtc.report.base;

import android.os.Handler;

import com.netease.nrtc.report.crash.CrashReport2;
import com.netease.nrtc.report.crash.CrashType;
import com.netease.nrtc.event.deviceinfo.DeviceInfoMessage;
import com.netease.nrtc.event.deviceinfo.DeviceInfoType;
import com.netease.nrtc.event.disconnect.DisconnectMessage;
import com.netease.nrtc.event.disconnect.DisconnectType;
import com.netease.nrtc.report.instant.InstantEvent;
import com.netease.nrtc.report.instant.InstantEventGroup;

import java.io.File;
import java.util.HashMap;

public class ImmediatelyEventReporter extends AbstractEventReporter {

    public ImmediatelyEventReporter(Handler handler, File cacheDir) {
        super(handler, cacheDir);
    }



    @Override
    public void addEvent(Event event) {
        if (stopped) {
            return;
        }
        super.addEvent(event);
        if (!(event instanceof FileEvent)) { // 功能：非文件事件直接上报
            sendReport();
        }
    }

    @Override
    protected void onFileUploaded(FileEvent event) {
        super.onFileUploaded(event);
        // The uploaded event moves to ready in this send's buildPayload.
        sendReport();
    }

    @Override
    protected void initGroups(HashMap<Class, EventGroup> groups) {
        groups.put(DeviceInfoMessage.class, new DeviceInfoType());
        groups.put(DisconnectMessage.class, new DisconnectType());
        groups.put(CrashReport2.class, new CrashType());
        groups.put(InstantEvent.class, new InstantEventGroup());



    }

    @Override
    protected String getReporterName() {
        return "ImmediatelyEventReporter";
    }
}
