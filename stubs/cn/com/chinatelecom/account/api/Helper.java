// Stand-in for the China Telecom account SDK's native helper (no native library here): device info strings, the
// auth request's parameters as a form string, and a pass-through "decrypt" (the stand-in adds no carrier encryption).
package cn.com.chinatelecom.account.api;

import android.content.Context;
import android.os.Build;

import java.net.URLEncoder;

public class Helper {

    public static String cepahsul() {
        return "Android " + Build.VERSION.RELEASE + ";" + Build.MODEL;
    }

    public static String cemppmul() {
        return "Android " + Build.VERSION.RELEASE + ";" + Build.MANUFACTURER + ";" + Build.MODEL + ";" + Build.VERSION.SDK_INT;
    }

    public static String dnepah(Context context, String appId, String appKey, String token, long timestamp, String token2) {
        return authParams(context, appId, token, timestamp, token2);
    }

    public static String dnepmo(Context context, String appId, String appKey, String token, long timestamp, String token2) {
        return authParams(context, appId, token, timestamp, token2);
    }

    public static byte[] dnepmret(byte[] data, String key) {
        return data;
    }

    private static String authParams(Context context, String appId, String token, long timestamp, String token2) {
        return "appId=" + enc(appId) + "&packageName=" + enc(context.getPackageName()) + "&token=" + enc(token)
                + "&timeStamp=" + timestamp + "&token2=" + enc(token2);
    }

    private static String enc(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
