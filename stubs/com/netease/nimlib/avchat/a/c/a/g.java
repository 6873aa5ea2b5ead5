// Stand-in for an IM SDK call packet (internal), with the fields the server sends.
package com.netease.nimlib.avchat.a.c.a;

public class g extends com.netease.nimlib.d.d.a_2 {
    public String aValue;
    public String a() { return aValue; }
    public long bValue;
    public long b() { return bValue; }
    public long cValue;
    public long c() { return cValue; }
}
