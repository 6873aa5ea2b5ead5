// Stand-in for Umeng's MobclickAgent (analytics): keeps the scenario and logs page and process events.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    private static EScenarioType scenarioType = EScenarioType.E_UM_NORMAL;

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
        log("scenario " + type);
    }

    /**
     * Only logs here; Umeng's agent records page visits.
     */
    public static void onPageStart(String page) {
        log("page start " + page);
    }

    public static void onPageEnd(String page) {
        log("page end " + page);
    }

    public static void onKillProcess(Context context) {
        log("kill process");
    }

    private static void log(String msg) {
        if (UMConfigure.isLogEnabled()) {
            Log.i("MobclickAgent", msg);
        }
    }
}
