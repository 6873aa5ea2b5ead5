// Stand-in for the IM SDK's request sender (internal); the IM stand-in keeps what is sent.
package com.netease.nimlib.d;

import java.util.ArrayList;
import java.util.List;

public final class e_2 {
    private static final e_2 I = new e_2();
    public final java.util.List<Object> sent = new java.util.ArrayList<>();
    public static e_2 a() { return I; }
    public void a(Object request) { sent.add(request); }
}
