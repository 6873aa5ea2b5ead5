/*
 * Application delegate that sets up app-wide libraries and shared state. The constructor publishes
 * the Application in AppHolder. onBaseContextAttached installs MultiDex and then Tinker support.
 * onCreate runs the initializers in a fixed order and calls Router.init last. Stored login state
 * in AppPrefs and LoginHelper decides whether the messaging SDK gets login info, whether the UI
 * kit is told of a login, and whether phone info is prefetched. AppConfig.isDebug adds HTTP body
 * logging, Router log and debug mode, and the Bugly debug flag.
 */
package com.evranor.makefriends.main;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.awen.photo.FrescoImageLoader;
import com.evranor.makefriends.initial.Activity.SplashActivity;
import com.evranor.makefriends.nimConfig.helper.SessionHelper;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.ITeamDataProvider;
import com.netease.nim.avchatkit.model.IUserInfoProvider;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.wrapper.NimUserInfoProvider;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import unnamed.AppConfig;
import unnamed.OneLoginManager;
import unnamed.OneLoginPhoneInfoListener;
import unnamed.OneLoginInitListener;
import unnamed.AppPrefs;
import unnamed.AppHolder;
import unnamed.LogUtils;
import unnamed.LoginHelper;
import unnamed.HttpClient2;
import unnamed.HttpCacheMode;
import unnamed.AppCookieJar;
import unnamed.DbCookieStore;
import unnamed.LoggingInterceptor;
import androidx.multidex.MultiDex;
import unnamed.Router;

public class MyTinkerApplicationLike extends DefaultApplicationLike {
    /**
     * The real Application, set once in the constructor and passed to every SDK initializer below.
     */
    private Application mApplication;

    public MyTinkerApplicationLike(Application application, int tinkerFlags,
                                   boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
                                   long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
        mApplication = application;
        // Published in the constructor, so other code can read the Application before onCreate
        // runs.
        AppHolder.application = mApplication;
    }

    @Override
    public void onCreate() {
        // The order below is fixed; Router's log and debug switches are set before Router.init is
        // called.
        super.onCreate();
        initAppData();
        initOkGo();
        initUmeng();
        initBugly();
        initNIM();
        initPhotoView();
        initShanYanOneLogin();

        if (AppConfig.isDebug()) {
            Router.openLog();
            Router.openDebug();
        }
        Router.init(mApplication);
    }

    /**
     * Writes a fixed app code and channel; the catch writes fallback values if either write
     * throws.
     */
    private void initAppData() {
        try {
            AppPrefs.setAppCode("20003");
            AppPrefs.setAppChannel("xiaomi");
        } catch (Exception e) {
            AppPrefs.setAppCode("default");
            AppPrefs.setAppChannel("channel");
        }
    }

    @TargetApi(14)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex is installed in the base-context hook, before any other class use, so that
        // classes in secondary dex files can load; Tinker installs afterwards.
        MultiDex.install(base);
        Beta.installTinker(this);
    }

    @TargetApi(14)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }


    //一键登录预获取接口
    private void initShanYanOneLogin() {
        OneLoginManager.getInstance().init(mApplication, "YOUR_SHANYAN_APP_ID", new OneLoginInitListener() {

            @Override
            public void onInitResult(int code, String result) {
                LogUtils.log("startOneLogin111:", "code:" + code + " result:" + result);
            }
        });

        if (LoginHelper.hasToken()) {
            return;
        }

        OneLoginManager.getInstance().prefetchPhoneInfo(new OneLoginPhoneInfoListener() {
            @Override
            public void onPhoneInfoResult(int i, String s) {
                // 预取号的返回结果，
                LogUtils.log("startOneLogin222:", "code:" + i + " result:" + s);
            }
        });
    }

    /**
     * Logging is turned on whatever the build type, unlike the HTTP and Router logging, which
     * depend on AppConfig.isDebug.
     */
    private void initUmeng() {
        // 开启日志
        UMConfigure.setLogEnabled(true);
        // 初始化
        UMConfigure.init(mApplication, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setScenarioType(mApplication, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * Builds one OkHttp client and hands it to HttpClient2. Body logging is added only in debug.
     * Each timeout is 60000 ms, which is 60 s. Cookies are kept through a DbCookieStore. Caching
     * is off, with a cache time of -1, and failed requests get 3 retries.
     */
    private void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //使用拦截器打印json
        LoggingInterceptor httpLoggingInterceptor = new LoggingInterceptor("OkGo");
        //打印的json级别
        httpLoggingInterceptor.setPrintLevel(LoggingInterceptor.LogLevel.BODY);
        httpLoggingInterceptor.setLogLevel(Level.INFO);
        if (AppConfig.isDebug()) {
            builder.addInterceptor(httpLoggingInterceptor);
        }

        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        builder.cookieJar(new AppCookieJar(new DbCookieStore(mApplication)));

        HttpClient2.getInstance().init(mApplication).setOkHttpClient(builder.build())
                .setCacheMode(HttpCacheMode.NO_CACHE)
                .setCacheTime(-1)
                .setRetryCount(3);
    }

    private void initBugly() {
        // Crash reporting and upgrades start with the debug flag taken from AppConfig.
        Bugly.init(mApplication, "YOUR_BUGLY_APP_ID", AppConfig.isDebug());

        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(mApplication);
        userStrategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                          String errorMessage, String errorStack) {
                // Returns a fixed one-entry map on every crash and writes a verbose log line.
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                map.put("Key", "Value");
                Log.v("application", "onCrash");
                return map;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType,
                                                           String errorMessage, String errorStack) {
                try {
                    Log.v("application", "onCrashHan");
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    Log.v("application", "onCrashHan exception");
                    // Returns null if encoding the extra bytes throws.
                    return null;
                }
            }
        });

        Beta.autoInit = true;
        Beta.autoCheckUpgrade = true;
        Beta.autoDownloadOnWifi = true;
        Beta.showInterruptedStrategy = true;

        Beta.enableNotification = true;
        Beta.showInterruptedStrategy = true;
        // 1 * 2 * 60 * 1000 = 120000 ms, so the upgrade check period is two minutes.
        Beta.upgradeCheckPeriod = 1 * 2 * 60 * 1000;
        Beta.autoDownloadOnWifi = true;
        // Downloaded upgrade packages go to the public Downloads directory.
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        //设置可以显示弹窗的Activity，不设置默认所有Activity都可以显示弹窗
        Beta.canShowUpgradeActs.add(MainActivity.class);
    }

    /**
     * NIMClient.init runs in every process and calls loginInfo and options first, while UI kit and
     * AVChat setup run only in the main process.
     */
    public void initNIM() {
        AVChatKit.setContext(mApplication);

        // SDK初始化（启动后台服务，若已经存在用户登录信息， SDK 将完成自动登录）
        NIMClient.init(mApplication, loginInfo(), options());

        if (NIMUtil.isMainProcess(mApplication)) {
            // 注意：以下操作必须在主进程中进行
            // 1、UI相关初始化操作
            // 2、相关Service调用
            initUiKit();
            initAVChatKit();
        }
    }

    /**
     * The UI kit and session helpers always initialise; loginSuccess runs only when a NIM account
     * id is stored.
     */
    private void initUiKit() {
        // 初始化
        NimUIKit.init(mApplication);

        // 会话窗口的定制初始化。
        SessionHelper.init();

        String account = AppPrefs.getUserNimAccid();
        if (account == null || TextUtils.isEmpty(account)) {
            return;
        }
        // 登录云信初始化
        NimUIKit.loginSuccess(account);
    }

    private void initAVChatKit() {
        AVChatOptions avChatOptions = new AVChatOptions() {
            @Override
            public void logout(Context context) {
                // 设置注销等处理逻辑
            }
        };
        // Tapping a call notification opens SplashActivity, so the full startup chain runs first.
        avChatOptions.entranceActivity = SplashActivity.class;
        avChatOptions.notificationIconRes = R.drawable.shape_voice_chat_icon;

        AVChatKit.init(avChatOptions);

        // 设置用户相关资料提供者
        AVChatKit.setUserInfoProvider(new IUserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                return NimUIKit.getUserInfoProvider().getUserInfo(account);
            }

            @Override
            public String getUserDisplayName(String account) {
                return UserInfoHelper.getUserDisplayName(account);
            }
        });
        AVChatKit.setTeamDataProvider(new ITeamDataProvider() {
            @Override
            public String getDisplayNameWithoutMe(String teamId, String account) {
                return TeamHelper.getDisplayNameWithoutMe(teamId, account);
            }

            @Override
            public String getTeamMemberDisplayName(String teamId, String account) {
                return TeamHelper.getTeamMemberDisplayName(teamId, account);
            }
        });
    }

    private SDKOptions options() {
        // Notifications open MainActivity, without ring or vibration, and are not folded.
        SDKOptions options = new SDKOptions();

        // 如果将新消息通知提醒托管给 SDK 完成，需要添加以下配置。
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = MainActivity.class; // 点击通知需要跳转到的界面
        config.ring = false;
        config.vibrate = false;
        config.notificationFolded = false;
        options.statusBarNotificationConfig = config;

        //使用默认数据提供者
        options.userInfoProvider = new NimUserInfoProvider(mApplication);

        //NIM SDK 自定义消息提醒语设置，可以使用户更快地了解消息概要，例如：[文件]
        options.messageNotifierCustomization = new MessageNotifierCustomization() {
            @Override
            public String makeNotifyContent(String account, IMMessage message) {
                // Only custom-type messages get the fixed voice-call invitation text; every other
                // case here returns null.
                if (message.getMsgType() == MsgTypeEnum.custom) {
                    return "对方邀请您语音通话";
                }
                return null;
            }

            @Override
            public String makeTicker(String s, IMMessage imMessage) {
                return null;
            }

            @Override
            public String makeRevokeMsgTip(String account, IMMessage message) {
                return null;
            }
        };
        return options;
    }

    // 已保存账号时返回登录信息，供 SDK 自动登录；否则返回 null
    private LoginInfo loginInfo() {
        String account = AppPrefs.getUserNimAccid();
        String token = AppPrefs.getUserNimToken();

        if (TextUtils.isEmpty(account)) {
            return null;
        }
        // Called from NIMClient.init, after AVChatKit.setContext, so the AVChat account is set in
        // every process; the stored token is passed as it is, even if empty.
        AVChatKit.setAccount(account);
        return new LoginInfo(account, token);
    }

    private void initPhotoView() {
        // Sets up the Fresco image loader with the Application.
        FrescoImageLoader.init(mApplication);
    }
}
