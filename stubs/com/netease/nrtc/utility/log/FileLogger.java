// Stand-in for the engine's log file writer and log trace uploader.
package com.netease.nrtc.utility.log;

import com.netease.nrtc.engine.impl.LogTraceInfo;

public class FileLogger {
    private final String dir;
    private LogTraceInfo trace;
    private FileLogger(String dir) { this.dir = dir; }
    public static FileLogger create(String dir) { return new FileLogger(dir); }
    public void apply(LogTraceInfo info) { trace = info; }
    public void release() { trace = null; }
}
