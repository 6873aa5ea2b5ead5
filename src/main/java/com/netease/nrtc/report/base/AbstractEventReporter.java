/*
 * Collects report events into per-class groups, posts them as one JSON body to a collector
 * endpoint, and separately zips and uploads file attachments before their events can be sent.
 * addEvent routes an event to the group registered for its exact runtime class and starts an
 * upload if it is a FileEvent. sendReport asks every group for a payload, merges the payloads
 * under each group's name, and passes the server's verdict back to all groups. Failed sends and
 * failed uploads are retried on the Handler after the shortest backoff any group asks for, and
 * timers that would fire close together are not doubled. Subclasses supply the groups in
 * initGroups and decide when sendReport runs.
 */
package com.netease.nrtc.report.base;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.LongSparseArray;

import com.netease.nrtc.base.FileUtils;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.device.DeviceUtils;
import com.netease.nrtc.base.http.HttpClient;
import com.netease.nrtc.engine.impl.EngineGlobals;
import com.netease.nrtc.sdk.NRtc;
import com.netease.nrtc.utility.CollectionUtils;
import com.netease.nrtc.utility.ZipUtils;
import com.netease.nrtc.utility.log.LogFacade;
import com.netease.nrtc.utility.log.ReportCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.JsonException;
import unnamed.JsonObject2;

public abstract class AbstractEventReporter {

    /**
     * Set by stop and cleared by start; while true, addEvent drops events.
     */
    protected boolean stopped;

    private String sessionId = null;

    /**
     * Filled once by the subclass's initGroups during construction. Keys are concrete event
     * classes, so an instance of a subclass of a registered event class finds no group.
     */
    private HashMap<Class, EventGroup> groups = new HashMap<>();

    /**
     * Built from a system property when it is set, otherwise from a fixed default host.
     */
    private String reportUrl = System.getProperty("makefriends.api") == null ? "http://collector.example/statics/report/common/form" : System.getProperty("makefriends.api") + "/statics/report/common/form";

    /**
     * Pending timers keyed by their due time in SystemClock.elapsedRealtime milliseconds, one map
     * for report retries and one for file upload retries; scheduleDelayed reads them to avoid
     * stacking timers.
     */
    private LongSparseArray<DelayedTask> cycleRetryTasks = new LongSparseArray<>();
    private LongSparseArray<DelayedTask> fileRetryTasks = new LongSparseArray<>();
    protected Handler handler;

    private File cacheDir;

    AbstractEventReporter(Handler handler, File cacheDir) {
        this.handler = handler;
        this.cacheDir = cacheDir;
        // This abstract call runs from the base constructor, before any subclass field
        // initializers, so an override should only fill the given map.
        initGroups(groups);
    }

    public void start() {
        stopped = false;
        // Clearing every group discards events that are queued or awaiting retry from the previous
        // run.
        for (Map.Entry<Class, EventGroup> entry : groups.entrySet()) {
            EventGroup eventGroup = entry.getValue();
            eventGroup.reset();
        }
    }

    /**
     * 新增事件
     */
    public void addEvent(Event event) {
        if (event == null || stopped) { // 判空或停止上报
            return;
        }
        EventGroup group = groups.get(event.getClass()); // 功能：根据事件类获取对应分组
        if (group == null) { // 空：分组不应为空
            // Reaching here means the concrete event class was never registered in initGroups; the
            // exception goes to the caller of addEvent.
            throw new RuntimeException("cannot find trace , event : " + event);
        }
        group.addEvent(event); // 功能：添加事件到分组中
        // Non-file events return at once inside uploadFile; a file event stays pending in its
        // group until its upload succeeds.
        uploadFile(event); // 功能：文件上传逻辑
    }

    /**
     * 发送事件
     */
    protected void sendReport() {
        HttpClient.HttpResponse response = null;
        try {
            JsonObject2 eventsJson = buildEventsJson(); // 功能：整理事件数据
            if (eventsJson == null) { // 功能：为空则直接跳过，即既无缓存，也没有新增的数据
                // Returning here also skips onReportResponse, so no group sees a result and no
                // retry is scheduled.
                return;
            }
            //网络请求
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json;charset=utf-8");
            headers.put("appkey", EngineGlobals.appKey);
            headers.put("sdktype", "nrtc");
            headers.put("sdkver", NRtc.version().versionName);
            headers.put("platform", "Android");
            //构造body
            JsonObject2 body = new JsonObject2();
            body.put("common", buildCommonJson()); // 功能：构造公共信息
            body.put("event", eventsJson); // 功能：构造事件信息
            response = HttpClient.request(reportUrl, headers, body.toString().getBytes("UTF-8"), 10 * 1000); // 功能：上报数据
        } catch (Exception e) {
            e.printStackTrace();
            Trace.e(getTag(), "reporter exception : " + Log.getStackTraceString(e));
        }
        //log输出
        Trace.i(getTag(), "reporter result : " + (response != null ? response : "null"));
        //上报结果解析
        onReportResponse(response);
    }

    /**
     * 重发报告
     */
    private void scheduleNextRetry() {
        // Integer.MAX_VALUE stays only if no group has events awaiting resend, and scheduleDelayed
        // then posts nothing. Each group's value has a random part, so repeated calls give
        // different delays.
        int minRetryDelay = Integer.MAX_VALUE;
        for (Map.Entry<Class, EventGroup> entry : groups.entrySet()) {
            EventGroup group = entry.getValue();
            int delay = group.getMinRetryDelay();
            if (minRetryDelay > delay) {
                minRetryDelay = delay;
            }
        }
        if (scheduleDelayed(minRetryDelay, cycleRetryTasks, this::sendReport)) {
            Trace.i(getTag(), "mark next retry report: " + minRetryDelay);
        } else {
            Trace.i(getTag(), "not need post next retry report : " + minRetryDelay);
        }
    }

    /**
     * 失败的文件重传
     */
    private void scheduleNextFileRetry() { // 功能：失败的文件重传
        int minRetryDelay = Integer.MAX_VALUE;
        for (Map.Entry<Class, EventGroup> entry : groups.entrySet()) { // 功能：遍历所有分组
            EventGroup group = entry.getValue();
            int delay = group.getMinFileRetryDelay(); // 功能：重试延迟时间(带随机数)
            if (minRetryDelay > delay) { // 功能：不断获取最小的延迟
                minRetryDelay = delay;
            }
        }
        if (scheduleDelayed(minRetryDelay, fileRetryTasks, () -> uploadPendingFiles())) {
            Trace.i(getTag(), "mark next retry file upload : " + minRetryDelay);
        } else {
            Trace.i(getTag(), "not need post next retry file upload : " + minRetryDelay);
        }
    }

    /**
     * 安排任务
     */
    private boolean scheduleDelayed(int delay, LongSparseArray<DelayedTask> tasks, Runnable runnable) {
        if (delay == Integer.MAX_VALUE) {
            return false;
        }
        long time = SystemClock.elapsedRealtime() + delay;
        boolean need = true;
        // Example: with a task due at 100000 ms, a request due at 105000 ms is dropped, while one
        // due at 112000 ms is posted.
        for (int i = 0, size = tasks.size(); i < size; i++) {
            if (Math.abs(tasks.keyAt(i) - time) < 10 * 1000) { // 功能：10秒内已有任务则不重复安排
                need = false;
                break;
            }
        }
        if (!need) {
            return false;
        }
        DelayedTask task = new DelayedTask(time, runnable) {
            @Override
            public void run() {
                // The key is removed before the work runs, so that work can schedule a fresh retry
                // near the same time without being blocked by its own entry.
                tasks.remove(time);
                super.run();
            }
        };
        tasks.put(time, task); // 功能：记录已安排的任务
        return handler.postDelayed(task, delay); // 功能：添加一个定时任务
    }

    /**
     * 上传失败的处理
     */
    protected void onUploadFailed(FileEvent fileEvent) {
        fileEvent.incrementFileRetry(); // 功能：重传次数+1
        scheduleNextFileRetry(); // 功能：重传（带延迟）
    }

    public void stop() {
        stopped = true;
        // One last send flushes whatever is queued; addEvent ignores later events.
        sendReport();
    }

    /**
     * 上传缓存下来但没有上传成功的文件
     */
    private void uploadPendingFiles() { // 功能：上传本地缓存下来的文件
        // Only events still pending are visited; uploaded file events have already moved to the
        // group's ready list.
        for (Map.Entry<Class, EventGroup> entry : groups.entrySet()) { // 功能：遍历所有分组
            EventGroup group = entry.getValue();
            ArrayList<FileEvent> fileEvents = group.getFileEvents(); // 功能：获取本组中的本地文件事件
            for (FileEvent event : fileEvents) { // 功能：遍历独立文件事件
                uploadFile(event); // 功能：上传文件
            }
        }
    }

    /**
     * 上传文件
     */
    private void uploadFile(Event event) {
        if (!(event instanceof FileEvent)) {
            return; // 功能：退出
        }
        FileEvent fileEvent = (FileEvent) event; // 功能：文件事件
        if (fileEvent.isUploaded()) { // 功能：判断是否已上传
            return;
        }
        // False means no zip is available; if compression threw, a file retry has already been
        // scheduled.
        if (!zipEventFiles(fileEvent)) { // 功能：生成压缩包文件
            return;
        }
        LogFacade.sendDefault(fileEvent.getFile().getAbsolutePath(), new ReportCallback() { // 功能：使用LogFacade上报
            @Override
            public void onSuccess(Object source, String response) {
                // A non-null response marks the event uploaded, so the next buildPayload moves it
                // into the report, and its JSON carries this response as filename.
                fileEvent.setUploadResponse(response);
                fileEvent.getFile().delete(); // 功能：删除压缩文件
                if (fileEvent.shouldDeleteFiles()) { // 功能：判断是否要删除文件
                    FileUtils.deleteFiles(fileEvent.getFilePaths()); // 功能：删除原始文件
                }
                onFileUploaded(fileEvent); // 功能：文件上传成功的回调
            }

            @Override
            public void onFailure(Object source, int code, String response) {
                Trace.e(getTag(), "file upload failed , event : " + fileEvent.getClass().getSimpleName() +
                        ", code : " + code + ", response : " + response);
                onUploadFailed(fileEvent); // 功能：上传失败处理
            }

            @Override
            public void onCanceled(Object source) {

            }

            @Override
            public void onProgress(Object source, long totalBytes, long currentBytes) {

            }
        });
    }

    /**
     * 压缩
     *
     * @return true表示已准备好文件
     */
    private boolean zipEventFiles(FileEvent event) { // 功能：压缩事件文件
        // A zip left from an earlier failed attempt is reused, so retries do not compress again.
        if (event.isFileReady()) { // 功能：若已经有它的文件了，就不重复生成了
            return true;
        }
        List<String> files = event.getFilePaths(); // 功能：获取需要上报的文件路径列表
        if (CollectionUtils.isEmpty(files)) {
            // A FileEvent with no paths is treated as a programming error; the exception
            // propagates out of addEvent or the retry task.
            throw new RuntimeException("try upload file  , but the event not set files");
        }
        File zip = createZipFile(event); // 功能：生成压缩文件路径
        try {
            ZipUtils.zip(files, zip.getAbsolutePath()); // 功能：压缩
        } catch (Exception e) { // 功能：异常处理
            e.printStackTrace();
            onUploadFailed(event);
            return false;
        }
        // If zip returns without error but no file exists, the method returns false without
        // scheduling a file retry.
        if (zip.exists()) {
            event.setFile(zip);
            return true;
        }
        return false;
    }

    private File createZipFile(FileEvent event) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // The name joins the event's hash code and the current elapsed realtime, e.g.
        // 12345_987654.zip, so zips made for the same event at different moments get different
        // names.
        String name = event.hashCode() + "_" + SystemClock.elapsedRealtime() + ".zip";
        return new File(cacheDir, name);
    }

    /**
     * 构造公共的json，文档中的{@code common}字段
     */
    private JsonObject2 buildCommonJson() { // 功能：构造公共参数
        JsonObject2 common = new JsonObject2();
        common.put("ver", "2.0");
        common.put("sdk_type", "nrtc");
        common.putLong("time", System.currentTimeMillis());
        if (sessionId != null) {
            common.put("session_id", sessionId);
        }
        common.put("device_id", DeviceUtils.getDeviceId(EngineGlobals.appContext));
        return common;
    }

    /**
     * 构造事件的json，文档中的{@code event}字段
     */
    private JsonObject2 buildEventsJson() {
        JsonObject2 json = new JsonObject2();
        boolean hasAnyEvent = false; // 功能：是否有缓存/新增的数据
        for (Map.Entry<Class, EventGroup> entry : groups.entrySet()) {
            EventGroup group = entry.getValue();
            Object payload = group.buildPayload(); // 功能：整理事件数据（包括缓存的数据与新添加的数据）
            if (payload == null) { // 功能：为空则直接跳过，遍历其它的事件对象（既无缓存，也没有新增的数据）
                continue;
            }
            hasAnyEvent = true; // 功能：有数据
            json.put(group.getName(), payload);
        }
        // Null tells sendReport to skip the request entirely.
        return hasAnyEvent ? json : null;
    }

    private void onReportResponse(HttpClient.HttpResponse response) {
        boolean success = false; // 功能：默认上报失败
        if (response != null && response.body != null) {
            try {
                // Only a JSON body whose code field is 200 counts as success; a missing body, a
                // body that is not JSON, or any other code counts as failure.
                int code = new JsonObject2(response.body).getInt("code");
                if (code == 200) { // 功能：上报成功
                    success = true;
                }
            } catch (JsonException e) {
                e.printStackTrace();
            }
        }
        // Every group gets the same verdict. On success they drop the sent events; on failure they
        // count a retry and drop expired ones.
        for (Map.Entry<Class, EventGroup> entry : groups.entrySet()) { // 功能：遍历所有事件组
            EventGroup group = entry.getValue();
            group.onSendResult(success); // 功能：发送结果处理
        }
        if (!success) { // 功能：上报失败，则延迟上报
            // Runs after onSendResult, so the delay reflects the incremented retry counts.
            scheduleNextRetry();
        }
    }

    private String getTag() {
        return getReporterName() + "_" + "AbsEventReport";
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Called once from the constructor; implementations map each event class to the group that
     * collects it.
     */
    protected abstract void initGroups(HashMap<Class, EventGroup> groups);

    /**
     * Hook called from the upload success callback after the zip, and the original files if
     * requested, have been deleted.
     */
    protected void onFileUploaded(FileEvent event) { // 功能：文件上传成功后的回调

    }

    protected abstract String getReporterName();

    /**
     * Runnable kept with its due time so scheduleDelayed can find nearby timers; a null task makes
     * run a no-op.
     */
    static class DelayedTask implements Runnable {
        long time;
        Runnable task;

        DelayedTask(long time, Runnable task) {
            this.time = time;
            this.task = task;
        }

        @Override
        public void run() {
            if (task == null) {
                return;
            }
            task.run();
        }
    }


}
