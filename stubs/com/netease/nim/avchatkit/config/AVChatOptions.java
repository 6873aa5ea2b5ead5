// Stand-in for AVChatKit's AVChatOptions: the app's settings for the call screens.
package com.netease.nim.avchatkit.config;

import android.app.Activity;
import android.content.Context;

public class AVChatOptions {
    public Class<? extends Activity> entranceActivity;
    public int notificationIconRes;

    // the app's own steps when the user is logged out during a call
    public void logout(Context context) {
    }
}
