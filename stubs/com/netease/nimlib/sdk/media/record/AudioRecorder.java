// Stand-in for the NIM SDK's AudioRecorder: records the microphone with MediaRecorder into a cache file.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;
import java.util.UUID;

public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    // seconds
    private final int maxDuration;
    private final IAudioRecordCallback callback;

    private MediaRecorder recorder;
    private File audioFile;
    private long startTime;

    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType;
        this.maxDuration = maxDuration;
        this.callback = callback;
    }

    public void startRecord() {
        if (recorder != null) {
            return;
        }
        callback.onRecordReady();
        File dir = new File(context.getCacheDir(), "audio");
        dir.mkdirs();
        audioFile = new File(dir, UUID.randomUUID().toString() + recordType.getFileSuffix());
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(recordType.getOutputFormat());
            recorder.setAudioEncoder(recordType.getAudioEncoder());
            recorder.setOutputFile(audioFile.getPath());
            recorder.setMaxDuration(maxDuration * 1000);
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        stop();
                        callback.onRecordReachedMaxTime(maxDuration);
                    }
                }
            });
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            stop();
            audioFile.delete();
            callback.onRecordFail();
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        callback.onRecordStart(audioFile, recordType);
    }

    // cancel: throw the recording away
    public void completeRecord(boolean cancel) {
        if (recorder == null) {
            return;
        }
        long length = SystemClock.elapsedRealtime() - startTime;
        boolean stopped = stop();
        if (cancel) {
            audioFile.delete();
            callback.onRecordCancel();
        } else if (stopped) {
            callback.onRecordSuccess(audioFile, length, recordType);
        } else {
            callback.onRecordFail();
        }
    }

    public void destroyAudioRecorder() {
        stop();
    }

    private boolean stop() {
        if (recorder == null) {
            return false;
        }
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (Exception e) {
            // stop() throws when nothing was recorded
            stopped = false;
        }
        recorder.release();
        recorder = null;
        return stopped;
    }
}
