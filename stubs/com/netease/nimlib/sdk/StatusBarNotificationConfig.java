// Stand-in for the NIM SDK's StatusBarNotificationConfig: how a new message is shown in the status bar.
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
    public boolean ring = true;
    public boolean vibrate = true;
    // true: one notification for all sessions; false: one per session
    public boolean notificationFolded = true;
}
