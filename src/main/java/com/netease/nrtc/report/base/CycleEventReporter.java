/*
 * Sends on a fixed cadence: a first report 60 seconds after start, then about every 60 seconds,
 * and an early send once more than 50 events have arrived since the last send. It registers twelve
 * event groups, including login, periodic, first-frame, quality, logout and feedback. Sending,
 * retries and file uploads come from AbstractEventReporter.
 */
package com.netease.nrtc.report.base;

import android.os.Handler;
import android.os.SystemClock;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.report.apm.ApmReport;
import com.netease.nrtc.report.apm.ApmType;
import com.netease.nrtc.event.audiodump.AudioDumpMessage;
import com.netease.nrtc.event.audiodump.AudioDumpType;
import com.netease.nrtc.event.feedback.FeedbackMessage;
import com.netease.nrtc.event.feedback.FeedbackType;
import com.netease.nrtc.report.firstrecv.FirstFrameEvent;
import com.netease.nrtc.report.firstrecv.FirstFrameGroup;
import com.netease.nrtc.report.firstrecv.FirstPackageEvent;
import com.netease.nrtc.report.firstrecv.FirstPackageGroup;
import com.netease.nrtc.event.function.FunctionMessage;
import com.netease.nrtc.event.function.FunctionType;
import com.netease.nrtc.event.ipchange.IpChangeMessage;
import com.netease.nrtc.event.ipchange.IpChangeType;
import com.netease.nrtc.event.login.LoginMessage;
import com.netease.nrtc.event.login.LoginType;
import com.netease.nrtc.event.logout.LogoutMessage;
import com.netease.nrtc.event.logout.LogoutType;
import com.netease.nrtc.report.periodic.PeriodicEvent;
import com.netease.nrtc.report.periodic.PeriodicEventGroup;
import com.netease.nrtc.report.quality.QualityEventGroup;
import com.netease.nrtc.report.quality.QualityStatsEvent;
import com.netease.nrtc.report.scheduled.ScheduledEvent;
import com.netease.nrtc.report.scheduled.ScheduledEventGroup;

import java.io.File;
import java.util.HashMap;

public class CycleEventReporter extends AbstractEventReporter {

    public CycleEventReporter(Handler handler, File cacheDir) {
        super(handler, cacheDir);
    }

    @Override
    public void start() { // 功能：添加周期性上报事件
        // Only the first cycle is posted here; each cycleReport posts the next until stopped is
        // set.
        handler.postDelayed(this::cycleReport, 60 * 1000); // 功能：60秒之后
    }

    private void cycleReport() {
        if (stopped) { // 功能：已停止则不再周期上报
            return;
        }
        long time = SystemClock.elapsedRealtime(); // 功能：当前开机时间
        sendReport(); // 功能：上报（新插入/失败）数据
        // Subtracting the send's own duration keeps the cadence near 60 s. A send that takes 3000
        // ms leads to a next post in 57000 ms, and one that takes more than 60 s posts at once.
        long delayed = 60 * 1000 - (SystemClock.elapsedRealtime() - time); // 功能：减去本次上报的耗时
        handler.postDelayed(this::cycleReport, delayed <= 0 ? 0 : delayed); // 功能：安排下一次上报
    }

    /**
     * Counts events added since the last sendReport; the override below resets it on every send,
     * including retries and the cycle.
     */
    private int eventCount;

    @Override
    public void addEvent(Event event) {
        super.addEvent(event);
        eventCount++; // 功能：事件数量的计数器
        // The 51st event since the last send triggers this.
        if (eventCount > 50) { // 功能：超过50个则立即上报
            Trace.i("CycleEventReporter", "event count is larger than 50");
            sendReport();
        }
    }

    @Override
    protected void sendReport() {
        super.sendReport();
        // Reset on every send path, so the size trigger counts from the latest report.
        eventCount = 0;
    }

    @Override
    protected void initGroups(HashMap<Class, EventGroup> groups) {
        groups.put(LoginMessage.class, new LoginType());
        groups.put(PeriodicEvent.class, new PeriodicEventGroup());
        groups.put(FirstFrameEvent.class, new FirstFrameGroup());
        groups.put(FirstPackageEvent.class, new FirstPackageGroup());
        groups.put(FunctionMessage.class, new FunctionType());
        groups.put(IpChangeMessage.class, new IpChangeType());
        groups.put(ScheduledEvent.class, new ScheduledEventGroup());
        groups.put(QualityStatsEvent.class, new QualityEventGroup());
        groups.put(LogoutMessage.class, new LogoutType());
        groups.put(ApmReport.class, new ApmType());
        groups.put(AudioDumpMessage.class, new AudioDumpType());
        groups.put(FeedbackMessage.class, new FeedbackType());


    }

    @Override
    protected String getReporterName() {
        return "CycleEventReporter";
    }
}
