/*
 * A file-backed crash event for the immediate reporter. It is built either from a live throwable,
 * which is written to a log at construction, or from the ids and paths of logs already on disk.
 * The JSON carries the engine uid and the array of crash ids, and the file list is the pending log
 * paths followed by the uid string.
 */
package com.netease.nrtc.report.crash;

import android.text.TextUtils;

import com.netease.nrtc.base.FileUtils;
import com.netease.nrtc.engine.impl.EngineGlobals;
import com.netease.nrtc.report.base.FileEvent;
import com.netease.nrtc.report.base.ImmediatelyEventReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArrayHelper;
import unnamed.JsonObject2;

public class CrashReport2 extends FileEvent {

    private List<String> pendingUids = new ArrayList<>();
    private List<String> pendingFiles = new ArrayList<>();
    private String uid;
    private String crashDir;
    private Throwable throwable;

    private CrashReport2(String uid, String crashDir, Throwable throwable) {
        this.uid = uid;
        this.crashDir = crashDir;
        this.throwable = throwable;
        // With the file-list constructor throwable stays null, so collectCrash does nothing and
        // only the given ids and paths are used.
        collectCrash();
    }

    private CrashReport2(String uid, String crashDir, List<String> uids, List<String> files) {
        this.uid = uid;
        this.crashDir = crashDir;
        this.pendingUids.addAll(uids);
        this.pendingFiles.addAll(files);
        collectCrash();
    }

    static CrashReport2 create(String uid, String crashDir, Throwable throwable) {
        return new CrashReport2(uid, crashDir, throwable);
    }

    static CrashReport2 createFromFiles(String uid, String crashDir, List<String> uids, List<String> files) {
        return new CrashReport2(uid, crashDir, uids, files);
    }

    @Override
    public List<String> getFilePaths() {
        List<String> paths = new ArrayList<>(pendingFiles);
        // The uid string itself is appended after the log paths in the returned list.
        paths.add(uid);
        return paths;
    }

    @Override
    public void fillJson(JsonObject2 jsonObject) {
        // Takes the uid from EngineGlobals, not from the uid field passed to the factory methods.
        jsonObject.put("uid", EngineGlobals.uid);
        JsonArrayHelper ids = new JsonArrayHelper();
        for (String id : pendingUids) {
            ids.add((Object) id);
        }
        jsonObject.putArray("id", ids);
    }

    @Override
    public Class getGroupClass() {
        return ImmediatelyEventReporter.class;
    }

    @Override
    public boolean shouldDeleteFiles() {
        // Calling this has a side effect: every pending log file is deleted before false is
        // returned.
        FileUtils.deleteFiles(pendingFiles);
        return false;
    }

    // 将当前异常写入崩溃日志，并记录其标识与文件路径
    private void collectCrash() {
        if (throwable == null) {
            return;
        }
        String stackTrace = CrashLogWriter.getStackTraceString(throwable);
        String id = CrashLogWriter.sanitizeName(stackTrace);
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // The id is kept even when writing the file fails, so pendingUids can hold more entries
        // than pendingFiles.
        pendingUids.add(id);
        File file = CrashLogWriter.writeCrashLog(crashDir, stackTrace, id);
        if (file != null) {
            pendingFiles.add(file.getAbsolutePath());
        }
    }
}
