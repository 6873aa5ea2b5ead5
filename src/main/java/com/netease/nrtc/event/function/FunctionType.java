/*
 * Defines the function event group. Each integer code takes the next value of a static counter and
 * maps to a wire name through a SparseArray filled in the static block. FunctionMessage uses
 * getFunctionName for the lookup, and toPayload sends a batch of events as one JSON array.
 */
package com.netease.nrtc.event.function;

import android.util.SparseArray;

import com.netease.nrtc.report.base.Event;
import com.netease.nrtc.report.base.EventGroup;

import java.util.ArrayList;

public class FunctionType extends EventGroup {
    /**
     * Static initializers run in text order, so CUSTOM_AUDIO is 1 and VIDEO_FROZEN is 11;
     * inserting a constant shifts every later code.
     */
    private static int nextId = 0;
    public static final int CUSTOM_AUDIO = ++nextId;
    public static final int SELF_MUTE = ++nextId;
    public static final int SELF_MIC_MUTE = ++nextId;
    public static final int SET_SPEAKER = ++nextId;
    public static final int SET_MIC = ++nextId;
    public static final int START_EAR_BACK = ++nextId;
    public static final int SET_ALL_USER_AUDIO_MUTE = ++nextId;
    public static final int SET_CAMERA = ++nextId;
    public static final int SET_VIDEO_QUALITY = ++nextId;
    public static final int SET_VIDEO_SUB = ++nextId;
    public static final int VIDEO_FROZEN = ++nextId;

    private static final SparseArray<String> functionNames = new SparseArray<>();

    static {
        functionNames.put(CUSTOM_AUDIO, "custom_audio");
        functionNames.put(SELF_MUTE, "self_mute");
        functionNames.put(SELF_MIC_MUTE, "self_mic_mute");
        functionNames.put(SET_SPEAKER, "set_speaker");
        functionNames.put(SET_MIC, "set_mic");
        functionNames.put(START_EAR_BACK, "start_ear_back");
        functionNames.put(SET_ALL_USER_AUDIO_MUTE, "set_all_user_audio_mute");
        functionNames.put(SET_CAMERA, "set_camera");
        functionNames.put(SET_VIDEO_QUALITY, "set_video_quality");
        functionNames.put(SET_VIDEO_SUB, "set_video_sub");
        functionNames.put(VIDEO_FROZEN, "video_frozen");
    }

    /**
     * Returns null for a code with no registered name, such as 0 or 12.
     */
    public static String getFunctionName(int function) {
        return functionNames.get(function);
    }

    @Override
    public Object toPayload(ArrayList<Event> events) {
        return toJsonArray(events);
    }

    @Override
    public String getName() {
        return "function";
    }
}
