/*
 * Holds process-wide engine state in public static fields, so any class can read or write it
 * without passing a context object around. Every field except appContext is volatile, so a write
 * on one thread is seen by later reads on other threads. Updates that span several fields are not
 * atomic as a group, however. All fields start at Java's zero values except sdkState, which starts
 * at 1.
 */
package com.netease.nrtc.engine.impl;

import android.annotation.SuppressLint;
import android.content.Context;

import com.netease.nrtc.debug.NRtcDebugBridge;

/**
 * 进程内全局静态状态
 */
public class EngineGlobals {

    /**
     * 会话开始时间戳
     */
    public static volatile long sessionStartTime;

    /** 频道名称 */
    public static volatile String channelName;

    /** 通话开始时间戳 */
    public static volatile long callStartTime;

    /** 通话结束时间戳 */
    public static volatile long callEndTime;

    /** 是否正在通话中 */
    public static volatile boolean inCall;

    /** 是否进入过频道 */
    public static volatile boolean joinedRoom;

    /** 网络类型 */
    public static volatile int networkType;

    /** 运营商类型 */
    public static volatile int ispType;

    /** SDK 状态 */
    public static volatile int sdkState = 1;

    /** 音频是否开启 */
    public static volatile boolean audioEnabled;

    /** 视频是否开启 */
    public static volatile boolean videoEnabled;

    /** 音视频录制开启标识 */
    public static volatile boolean recording;

    /** 音视频 Debug 模式开启标识 */
    public static volatile boolean debugEnabled;

    /** 音视频统计日志输出开启标识 */
    public static volatile boolean statsEnabled;

    /** 音视频引擎 Tracing 开启标识 */
    public static volatile boolean traceEnabled;

    /**
     * Defaults to false until some other code sets it, like the other flags here.
     */
    public static volatile boolean statsUploadEnabled;

    /** 调试桥 */
    public static volatile NRtcDebugBridge debugBridge;

    /**
     * The lint suppression hides Android's warning that a static Context can keep a component
     * alive. This is the one field without volatile, so its visibility across threads depends on
     * how callers publish it. DeviceStatsReporter reads it on every populate for network type and
     * operator name.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * Starts false and has no reset here; writers elsewhere decide when it flips.
     */
    public static volatile boolean released;

    /** 本端用户 id */
    public static volatile long uid;

    /** 频道 id */
    public static volatile long channelId;

    /**
     * Null until assigned, unlike the numeric ids, which start at 0.
     */
    public static volatile String appKey;

    /** 是否开启 GPL */
    public static volatile boolean gplEnabled;

    public static volatile boolean localEncodeDecodeVideo;
}
