// Stand-in for the IM SDK's log (internal).
package com.netease.nimlib.k;

import android.util.Log;

public final class b_2 {
    public static void c(String tag, String msg) { android.util.Log.i(tag, msg); }
}
