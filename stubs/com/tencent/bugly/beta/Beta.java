// Stand-in for Bugly's Beta (upgrade and hot-patch settings): the settings are kept; no upgrade is ever checked.
package com.tencent.bugly.beta;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static boolean autoInit;
    public static boolean autoCheckUpgrade;
    public static boolean autoDownloadOnWifi;
    public static boolean showInterruptedStrategy;
    public static boolean enableNotification;
    public static long upgradeCheckPeriod;
    public static File storageDir;
    public static final List<Class<?>> canShowUpgradeActs = new ArrayList<>();

    /**
     * Only logs; Bugly's Beta installs Tinker hot-patching here.
     */
    public static void installTinker(Object applicationLike) {
        Log.i("Beta", "installTinker " + applicationLike.getClass().getName());
    }
}
