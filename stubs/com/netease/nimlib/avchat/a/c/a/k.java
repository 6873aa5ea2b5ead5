// Stand-in for an IM SDK call packet (internal), with the fields the server sends.
package com.netease.nimlib.avchat.a.c.a;

public class k extends com.netease.nimlib.d.d.a_2 {
    public long aValue;
    public long a() { return aValue; }
    public long bValue;
    public long b() { return bValue; }
    public int cValue;
    public int c() { return cValue; }
    public boolean dValue;
    public boolean d() { return dValue; }
    public int eValue;
    public int e() { return eValue; }
}
