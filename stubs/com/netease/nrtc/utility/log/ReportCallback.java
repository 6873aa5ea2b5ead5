// Stand-in for the callback of a log upload.
package com.netease.nrtc.utility.log;

public abstract class ReportCallback {
    public abstract void onSuccess(Object task, String result);
    public abstract void onFailure(Object task, int code, String error);
    public abstract void onProgress(Object task, long done, long total);
    public abstract void onCanceled(Object task);
}
