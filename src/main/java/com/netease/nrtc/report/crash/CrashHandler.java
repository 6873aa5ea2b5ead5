/*
 * Installs a single process-wide default uncaught-exception handler, counting start and stop calls
 * so that only the last matching stop restores the previous handler. The first start picks a crash
 * directory and sends any crash logs left there by earlier runs to ReportManager as one batch
 * event. On an uncaught throwable whose stack trace contains the package prefix, a crash report is
 * built, which writes its log file, and queued. The throwable is then passed to the previous
 * handler.
 */
package com.netease.nrtc.report.crash;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.netease.nrtc.report.ReportManager;
import com.netease.nrtc.base.Trace;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    /**
     * Guarded by the class lock, because only the synchronized static start and stop read or
     * change it.
     */
    private static int refCount = 0;
    private static CrashHandler instance = null;

    private Context context;
    private String userId;

    private Thread.UncaughtExceptionHandler defaultHandler;
    private String packagePrefix = "com.netease.nrtc";
    private String crashDir;

    private CrashHandler() {
        Trace.info(TAG, "CrashHandler create");
        // The previous handler is captured before it is replaced, so crashes can be passed on to
        // it and stop can put it back.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public synchronized static void start(Context context, String userId) {
        // Counted even when an instance already exists. Example: start, start, stop leaves
        // refCount at 1, and the handler stays installed.
        refCount++;
        if (instance != null) {
            return;
        }
        instance = new CrashHandler();
        instance.init(context, userId);
    }

    public synchronized static void stop() {
        refCount--;
        if (refCount > 0) {
            return;
        }
        // Resets to 0 so that extra stop calls without a matching start cannot push the count
        // negative.
        refCount = 0;
        if (instance == null) {
            return;
        }
        if (instance.defaultHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(instance.defaultHandler);
        }
        instance = null;
        Trace.info(TAG, "CrashHandler dispose");
    }

    private void init(Context context, String userId) {
        this.context = context;
        this.userId = userId;
        crashDir = createCrashDir();
        reportPendingCrashes();
    }

    /**
     * Uses the same external-or-private fallback as the report directory but never empties it, so
     * logs survive until they are reported.
     */
    private String createCrashDir() {
        File dir = context.getExternalFilesDir("nrtc_crash");
        if (dir == null ||
                PackageManager.PERMISSION_DENIED == context.getPackageManager().
                        checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName())) {
            dir = context.getDir("nrtc_crash", Context.MODE_PRIVATE);
        }
        //noinspection ResultOfMethodCallIgnored
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    private void reportPendingCrashes() {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(crashDir)) {
            return;
        }
        File[] files = new File(crashDir).listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        List<String> crashFileList = new ArrayList<>();
        for (File file : files) {
            if (!file.isDirectory()) {
                String fileName = file.getName();
                // Matches on contains, and the id is later cut at the last occurrence. Example:
                // "abc_v3001_crash.log" gives id "abc".
                if (fileName.contains(CrashLogWriter.FILE_EXT)) {
                    crashFileList.add(file.getAbsolutePath());
                }
            }
        }
        if (crashFileList.isEmpty()) {
            return; //没有崩溃日志
        }
        List<String> ids = new ArrayList<>(crashFileList.size());
        List<String> paths = new ArrayList<>(crashFileList.size());
        for (String path : crashFileList) {
            File file= new File(path);
            String fileName = file.getName();
            if (!TextUtils.isEmpty(fileName)) {
                int position = fileName.lastIndexOf(CrashLogWriter.FILE_EXT);
                if (position < 0) {
                    continue;
                }
                paths.add(file.getAbsolutePath());
                ids.add(fileName.substring(0, position));
            }
        }
        // Only queues the event; it is processed later on ReportManager's handler thread.
        ReportManager.getInstance().report(CrashReport2.createFromFiles(userId, crashDir, ids, paths));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            String trace = Log.getStackTraceString(ex);
            // Exceptions whose trace never mentions the package prefix are not reported. They are
            // only passed to the previous handler.
            if (trace.contains(packagePrefix)) {
                // The log file is written synchronously inside CrashReport2.create, so it stays on
                // disk to be picked up by reportPendingCrashes on a later start even if the queued
                // report never runs.
                ReportManager.getInstance().report(CrashReport2.create(userId, crashDir, ex));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Trace.error(TAG, "exception : " + Log.getStackTraceString(ex));
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
        Trace.error(TAG, "uncaught exception : " + Log.getStackTraceString(ex));
    }
}
