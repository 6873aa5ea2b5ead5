package com.netease.nimlib.avchat.a.b.a;

/** Stand-in: the IM SDK's multi-user call request (internal). */
public class e {
    public boolean keepCalling;
    public boolean e() { return keepCalling; }
}
