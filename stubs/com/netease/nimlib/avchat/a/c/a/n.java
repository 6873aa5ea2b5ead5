// Stand-in for an IM SDK call packet (internal), with the fields the server sends.
package com.netease.nimlib.avchat.a.c.a;

public class n extends com.netease.nimlib.d.d.a_2 {
    public long aValue;
    public long a() { return aValue; }
    public long bValue;
    public long b() { return bValue; }
    public String cValue;
    public String c() { return cValue; }
    public String dValue;
    public String d() { return dValue; }
    public int eValue;
    public int e() { return eValue; }
    public String fValue;
    public String f() { return fValue; }
    public long gValue;
    public long g() { return gValue; }
}
