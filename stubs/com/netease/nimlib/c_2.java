// Stand-in for the IM SDK's current account (internal).
package com.netease.nimlib;

import com.netease.nimlib.core.NimCore;

public final class c_2 {
    public static String k() { com.netease.nimlib.core.NimCore core = com.netease.nimlib.core.NimCore.get(); return core == null ? null : core.getAccount(); }
}
