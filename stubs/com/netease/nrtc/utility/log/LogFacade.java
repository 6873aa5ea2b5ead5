// Stand-in for the log upload to the engine's cloud storage, which is not here: it answers as a refused upload.
package com.netease.nrtc.utility.log;

public final class LogFacade {
    public static void sendDefault(String path, ReportCallback callback) { callback.onFailure(path, 404, "no log storage"); }
}
