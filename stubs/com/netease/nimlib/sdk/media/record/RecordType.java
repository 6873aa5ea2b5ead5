// Stand-in for the NIM SDK's RecordType: the file format AudioRecorder writes.
package com.netease.nimlib.sdk.media.record;

import android.media.MediaRecorder;

/**
 * Only AAC is offered here; the SDK's RecordType also has AMR.
 */
public enum RecordType {
    AAC(MediaRecorder.OutputFormat.AAC_ADTS, MediaRecorder.AudioEncoder.AAC, ".aac");

    private final int outputFormat;
    private final int audioEncoder;
    private final String fileSuffix;

    RecordType(int outputFormat, int audioEncoder, String fileSuffix) {
        this.outputFormat = outputFormat;
        this.audioEncoder = audioEncoder;
        this.fileSuffix = fileSuffix;
    }

    public int getOutputFormat() {
        return outputFormat;
    }

    public int getAudioEncoder() {
        return audioEncoder;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }
}
