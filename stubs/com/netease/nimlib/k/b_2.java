package com.netease.nimlib.k;

import android.util.Log;

/** Stand-in: the IM SDK's log (internal). */
public final class b_2 {
    public static void c(String tag, String msg) { android.util.Log.i(tag, msg); }
}
