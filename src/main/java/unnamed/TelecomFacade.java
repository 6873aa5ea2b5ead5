/*
 * Routes static calls to one TelecomApi, a TelecomSdkImpl created when the class loads. When
 * NetworkUtils reports a connection, it uses getSecondaryInfo and getAuthTokenSecure; otherwise it
 * uses getSystemInfo and getAuthToken. decryptData passes straight through.
 */
package unnamed;

import com.blankj.utilcode.util.NetworkUtils;

import android.content.Context;

public class TelecomFacade {
    private static TelecomApi impl;

    static {
        impl = new TelecomSdkImpl();
    }

    public static String getSystemInfo(Context context) {
        if (NetworkUtils.isConnected()) {
            return impl.getSecondaryInfo();
        }
        return impl.getSystemInfo();
    }

    public static String getAuthToken(Context context, String appId, String appKey, String token, long timestamp, String token2) {
        if (NetworkUtils.isConnected()) {
            return impl.getAuthTokenSecure(context, appId, appKey, token, timestamp, token2);
        }
        return impl.getAuthToken(context, appId, appKey, token, timestamp, token2);
    }

    public static String decryptData(String src, String key) {
        return impl.decryptData(src, key);
    }
}
