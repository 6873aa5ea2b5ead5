/*
 * Event whose report depends on attached files. The reporter zips the paths from getFilePaths,
 * uploads the zip, and stores the upload response, which both marks the event uploaded and becomes
 * the filename field of its JSON. A separate upload-failure counter uses the same limit and
 * backoff curve as send retries.
 */
package com.netease.nrtc.report.base;

import java.io.File;
import java.util.List;

import unnamed.JsonObject2;

public abstract class FileEvent extends BaseEvent {

    /**
     * Null until the upload succeeds.
     */
    private String uploadResponse;

    /**
     * Zip built for the upload, kept across failed attempts so it can be reused.
     */
    private File file;
    private int fileRetryCount = 0;

    void setUploadResponse(String naosUrl) {
        uploadResponse = naosUrl;
    }

    /**
     * 是否已上传
     */
    boolean isUploaded() {
        return uploadResponse != null;
    }

    /**
     * 检查文件是否存在
     */
    boolean isFileReady() {
        return file != null && file.exists();
    }

    /**
     * 设置压缩后的文件
     */
    void setFile(File file) {
        this.file = file;
    }

    /**
     * 获取压缩后的文件
     */
    File getFile() {
        return file;
    }

    /**
     * 重试+1
     */
    void incrementFileRetry() {
        fileRetryCount++;
    }

    /**
     * 获取最大重试次数, 默认为普通重试次数
     */
    private int getMaxFileRetry() {
        // Equals getMaxRetry, 2 by default, so uploads stop after the third failure.
        return getMaxRetry();
    }

    /**
     * 返回是否已超过最大重试次数
     */
    boolean isFileRetryExceeded() {
        //大于最大重总次数时返回TRUE，不需要再次上报
        return fileRetryCount > getMaxFileRetry();
    }

    /**
     * 获取文件重发时间，单位为毫秒
     */
    int getFileRetryDelay() {
        // Example: after one failure the delay is 2.5 to 10 s; after two it is 10 to 20 s.
        return backoffDelay(fileRetryCount);
    }

    /**
     * 上传成功后是否需要删除原始文件
     */
    protected boolean shouldDeleteFiles() {
        // Subclasses return true to have the original files deleted after a successful upload.
        return false;
    }

    @Override
    public JsonObject2 toJson() {
        JsonObject2 json = new JsonObject2();
        json.putOpt("filename", uploadResponse); // 功能：添加filename
        fillJson(json);
        return json;
    }

    protected abstract void fillJson(JsonObject2 json);

    protected abstract List<String> getFilePaths();

}
