// Stand-in for the IM SDK's multi-user call request (internal).
package com.netease.nimlib.avchat.a.b.a;

public class e {
    public boolean keepCalling;
    public boolean e() { return keepCalling; }
}
