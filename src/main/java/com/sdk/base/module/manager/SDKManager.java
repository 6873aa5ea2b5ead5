package com.sdk.base.module.manager;

import android.content.Context;

import androidx.annotation.Keep;

import com.sdk.base.framework.config.status.SdkStatus;

import unnamed.DebugConfig;
import unnamed.SdkInitializer;

/**
 * sdk管理类（调用sdk前需要先初始化）
 */
public abstract class SDKManager {
    /**
     * 全局上下文
     */
    protected static Context  context;
    /**
     * These start as empty strings, so their getters return "" rather than null when nothing has
     * been set; deviceId has no default and returns null until set.
     */
    private static   String   appKey      = "";
    private static   String   appSecret   = "";
    private static   String   deviceId;
    /**
     * 默认true
     */
    private static   boolean  crashReportEnabled = true;

    /**
     * 默认true
     */
    private static boolean analyticsEnabled = true;

    /**
     * 默认true
     */
    private static boolean adEnabled = true;

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static Context getContext() {
        return context;
    }



    public static boolean isCrashReportEnabled() {
        return crashReportEnabled;
    }

    public static boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static boolean isAdEnabled() {
        return adEnabled;
    }

    /**
     * 初始化sdk
     *
     * @param context 全局上下文
     * @param appKey  应用key
     */
    @Keep
    public static void init(Context context, String appKey) {
        // Store the context first so getContext() already returns it during the calls that follow.
        SDKManager.context = context;
        SdkInitializer initializer = SdkInitializer.getInstance(context);
        SdkStatus.isEnabled();
        // The key-only overload passes appKey in the key position, as the three-argument overload
        // does, and no secret.
        initializer.init(appKey, (String) null);
    }

    /**
     * 初始化sdk
     *
     * @param context   全局上下文
     * @param appKey    应用key
     * @param appSecret 应用密钥
     */
    @Keep
    public static void init(Context context, String appKey, String appSecret) {
        SDKManager.context = context;
        SdkInitializer initializer = SdkInitializer.getInstance(context);
        SdkStatus.isEnabled();
        initializer.init(appKey, appSecret);
    }



    /**
     * 设置是否为调试模式
     *
     * @param isDebug 是否为调试模式
     */
    @Keep
    public static void setDebug(boolean isDebug) {
        // Process-wide static flag that every later read of DebugConfig.enabled sees.
        DebugConfig.enabled = isDebug;
    }
}
