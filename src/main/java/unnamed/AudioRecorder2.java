/*
 * Records microphone audio into timestamp-named AAC files under a base directory and reports a
 * scaled loudness level while recording. startRecording configures and starts a MediaRecorder.
 * updateAmplitude then re-posts itself on handler every pollInterval ms for as long as recorder is
 * non-null. stopRecording ends that loop by clearing recorder, hands the file path to
 * recordFinishedListener and returns the elapsed milliseconds; after a failed start it returns 0.
 */
package unnamed;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

//录音
public class AudioRecorder2 {
    private MediaRecorder recorder;
    /** 录音文件保存路径文夹名 */
    private String baseDir = "";
    private long startTime;
    private long endTime;

    // 一些常量
    private final String TAG = "MediaRecord";
    /**
     * Handler() binds to the Looper of the constructing thread, so this object must be created on
     * a thread that has a Looper.
     */
    private final Handler handler = new Handler();
    private String outputPath = "";
    private Runnable amplitudePoller = new Runnable() {
        @Override
        public void run() {
            updateAmplitude();
        }
    };

    public interface AmplitudeListener {
        void onAmplitude(double amplitude);
    }

    public AmplitudeListener amplitudeListener;
    /**
     * Divisor for getMaxAmplitude; at 1 the raw peak amplitude is the ratio fed to the decibel
     * formula.
     */
    private int referenceAmplitude = 1;

    public interface RecordFinishedListener {
        void onRecordFinished(String path);
    }

    public RecordFinishedListener recordFinishedListener;
    //每秒采样10次
    private int pollInterval = 100;

    /**
     * 默认路径
     */
    public AudioRecorder2() {
        // The default directory ends with a slash. That matters because startRecording appends the
        // file name straight onto baseDir, so a directory passed to the other constructor must end
        // with a separator too.
        this(Environment.getExternalStorageDirectory() + "/record/");
    }

    public AudioRecorder2(String dir) {
        File prodFile = new File(dir);
        if (!prodFile.exists()) {
            prodFile.mkdirs();// 创建文件夹
        }
        this.baseDir = dir;
    }

    /**
     * 开始录音
     *
     */
    public void startRecording() {
        if (recorder == null) {
            recorder = new MediaRecorder();
        }
        try {
            // MediaRecorder needs this order: source, then output format, then encoder and output
            // file, then prepare and start; any other order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 音频输入源
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4); // 设置输出格式
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC); // 设置编码格式

            // Names have one-second resolution, so two recordings started within the same second
            // get the same path.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            Date curDate = new Date(System.currentTimeMillis());
            // 获取当前时间
            outputPath = baseDir + simpleDateFormat.format(curDate) + ".aac";

            recorder.setOutputFile(outputPath);

            recorder.setMaxDuration(600 * 1000);// 最大时长10分钟
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();


            // The first sample is taken right after start; from then on updateAmplitude re-posts
            // itself every 100 ms.
            updateAmplitude();
            Log.i("ACTION_START", "startTime" + startTime);

        } catch (IllegalStateException e) {
            Log.i(TAG, "call startAmr(File mRecAudioFile) failed!"
                    + e.getMessage());
            recorder.release();
            recorder = null;
        } catch (IOException e) {
            Log.i(TAG, "call startAmr(File mRecAudioFile) failed!"
                    + e.getMessage());
            recorder.release();
            recorder = null;
        }

    }

    /**
     * 停止录音
     *
     */
    public long stopRecording() {
        // The listener is told 0 even when no recording is active, because this runs before the
        // null check.
        if (amplitudeListener != null) {
            amplitudeListener.onAmplitude(0);
        }
        if (recorder == null) {
            return 0;
        }
        endTime = System.currentTimeMillis();
        Log.i("ACTION_END", "endTime" + endTime);
        // stop throws if no audio was captured; that is logged and the recorder is still released.
        // recordFinishedListener must be set, or the call below throws.
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Log.i(TAG, "stop failed! " + e.getMessage());
        }
        recorder.reset();
        recorder.release();
        recorder = null;
        recordFinishedListener.onRecordFinished(outputPath);
        outputPath = "";
        Log.i("ACTION_LENGTH", "Time" + (endTime - startTime));
        // Elapsed time is wall-clock milliseconds from start to stop, e.g. 1500 for a 1.5 s clip.
        return endTime - startTime;
    }

    /**
     * 设置录音完成监听
     *
     */
    public void setOnAudioStatusUpdateListener(RecordFinishedListener listener) {
        recordFinishedListener = listener;
    }

    private void updateAmplitude() {
        if (recorder != null) {
            //递归获取分贝值
            double ratio = (double) recorder.getMaxAmplitude() / referenceAmplitude;
            double db = 0;
            // 分贝
            if (ratio > 1) {
                // Ratios of 1 or less stay at 0 dB, so silence reports (0 - 60) / 30 = -2.
                db = 20 * Math.log10(ratio);
            }
            Log.d(TAG, "分贝值：" + db);
            if (amplitudeListener != null) {
                // The shift and scale map 60 dB to 0 and 90 dB to 1; a full-scale peak of 32767
                // gives about 90.3 dB and so about 1.01.
                amplitudeListener.onAmplitude((db - 60) / 30);
            }
            // Once recorder is null, the next run posts nothing more; this is how stopRecording
            // ends the loop.
            handler.postDelayed(amplitudePoller, pollInterval);
        }

    }

    public void setOnAmplitudeListener(AmplitudeListener amplitudeListener) {
        this.amplitudeListener = amplitudeListener;
    }
}
