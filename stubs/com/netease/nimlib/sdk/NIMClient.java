// Stand-in for the NIM SDK's NIMClient: starts the in-process IM (see core.NimCore) and hands out its services.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.core.NimCore;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NimCore core = NimCore.init(context, options);
        // with saved login info the SDK logs in by itself
        if (info != null) {
            core.login(info);
        }
    }

    public static <T> T getService(Class<T> clazz) {
        return NimCore.get().getService(clazz);
    }
}
