/*
 * Keeps one process-wide manager that sends events to reporters chosen by each event's group
 * class, with all work queued on its own background thread. Construction starts a HandlerThread,
 * empties and recreates a report directory, and registers an immediate and a cyclic reporter that
 * share the handler and directory. After construction, every public call posts its work to that
 * thread, so reporter calls run one at a time in the order they were posted. release drops the
 * singleton, stops the reporters and crash capture, and quits the thread 30 seconds later.
 */
package com.netease.nrtc.report;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.netease.nrtc.report.crash.CrashHandler;
import com.netease.nrtc.base.FileUtils;
import com.netease.nrtc.base.HandlerUtils;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.engine.impl.EngineGlobals;
import com.netease.nrtc.report.base.AbstractEventReporter;
import com.netease.nrtc.report.base.CycleEventReporter;
import com.netease.nrtc.report.base.Event;
import com.netease.nrtc.report.base.ImmediatelyEventReporter;
import com.netease.nrtc.utility.ConfigUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ReportManager {

    private static final String LOG_TAG = "ReportManager";

    private static ReportManager instance;
    /**
     * Counts managers created in this process and is never decremented, so each new manager after
     * a release gets a higher index in its thread name and log lines.
     */
    private final static AtomicInteger instanceCount = new AtomicInteger(0);

    /**
     * Keys are reporter classes compared with Event.getGroupClass(). The map is filled only in the
     * constructor, so lookups on the handler thread see fixed contents.
     */
    private Map<Class, AbstractEventReporter> reporters = new HashMap<>();
    private Handler handler;

    private ReportManager() {
        HandlerThread thread = new HandlerThread("event_report_manager_" + instanceCount.incrementAndGet());
        thread.start();
        handler = new Handler(thread.getLooper());
        // Any files left in the report directory by an earlier manager are deleted here before the
        // reporters are given the directory.
        File reportDir = createReportDir();
        reporters.put(ImmediatelyEventReporter.class, new ImmediatelyEventReporter(handler, reportDir));
        reporters.put(CycleEventReporter.class, new CycleEventReporter(handler, reportDir));
        Trace.info(LOG_TAG, "create report manager \uff0c index : " + instanceCount.get());
    }

    public void setSessionId(String sessionId) {
        // Posted rather than applied directly, so events reported afterwards from the same thread
        // are queued behind the new session id.
        post(() -> {
            for (AbstractEventReporter eventReporter : reporters.values()) {
                eventReporter.setSessionId(sessionId);
            }
        });
        Trace.info(LOG_TAG, "session id " + sessionId);
    }

    public void startMonitor(Context context, String uid) {
        post(() -> {
            for (AbstractEventReporter eventReporter : reporters.values()) {
                eventReporter.start();
            }
            // The crash-catch setting is read when the posted task runs, not when startMonitor is
            // called. CrashHandler.start is reference-counted and is balanced by the
            // CrashHandler.stop in release.
            boolean enable = ConfigUtils.isCrashCatchEnabled(context);
            if (enable) {
                CrashHandler.start(context.getApplicationContext(), uid);
            }
            Trace.info(LOG_TAG, "enableCrashCatch from share: " + enable);
        });
        Trace.info(LOG_TAG, "startMonitor , index : " + instanceCount.get());
    }

    public void report(Event event) {
        if (event == null) {
            return;
        }
        post(() -> {
            // An event whose group class has no reporter throws on the handler thread, not in the
            // caller of report.
            AbstractEventReporter eventReporter = reporters.get(event.getGroupClass());
            if (eventReporter == null) {
                throw new RuntimeException("cannot find report , event : " + event);
            }
            eventReporter.addEvent(event);
        });
    }

    public void release() {
        synchronized (ReportManager.class) {
            // The singleton is cleared before teardown, so a getInstance call made during the
            // 30-second drain builds a fresh manager with its own thread.
            instance = null;
        }
        post(() -> {
            for (AbstractEventReporter eventReporter : reporters.values()) {
                eventReporter.stop();
            }
            CrashHandler.stop();
        });
        // 30 * 1000 = 30000 ms. The stop task was posted first and runs before the quit, and other
        // work still queued gets up to this long to finish.
        postDelayed(() -> HandlerUtils.quit(handler), 30 * 1000);
        Trace.info(LOG_TAG, "release , index : " + instanceCount.get());
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    private void postDelayed(Runnable runnable, long delayMs) {
        handler.postDelayed(runnable, delayMs);
    }

    private File createReportDir() {
        File fileDir;
        Context context = EngineGlobals.appContext;
        fileDir = context.getExternalFilesDir("nrtc_report");
        // Falls back to the private internal directory "zip" when external files are unavailable
        // or external write permission is denied.
        if (fileDir == null
            || PackageManager.PERMISSION_DENIED == context.getPackageManager().
            checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName())) {
            fileDir = context.getDir("zip", Context.MODE_PRIVATE);
        }
        // The chosen directory is emptied on every construction, so the reporters start with no
        // leftover files.
        if (FileUtils.exists(fileDir.getAbsolutePath())) {
            FileUtils.delete(fileDir);
        }
        //noinspection ResultOfMethodCallIgnored
        fileDir.mkdirs();
        return fileDir;
    }

    /**
     * Lazily builds the manager under the class lock. After release cleared it, the next call
     * creates a new manager and thread.
     */
    public static ReportManager getInstance() {
        synchronized (ReportManager.class) {
            if (instance != null) {
                return instance;
            }
            instance = new ReportManager();
            return instance;
        }
    }
}
