// Stand-in for an IM SDK call packet (internal), with the fields the server sends.
package com.netease.nimlib.avchat.a.c.a;

import java.util.Map;

public class b extends com.netease.nimlib.d.d.a_2 {
    public long aValue;
    public long a() { return aValue; }
    public String bValue;
    public String b() { return bValue; }
    public int cValue;
    public int c() { return cValue; }
    public long dValue;
    public long d() { return dValue; }
    public long eValue;
    public long e() { return eValue; }
    public String fValue;
    public String f() { return fValue; }
    public int gValue;
    public int g() { return gValue; }
    public String hValue;
    public String h() { return hValue; }
    public java.util.Map<String, Long> iValue;
    public java.util.Map<String, Long> i() { return iValue; }
    public boolean oValue;
    public boolean o() { return oValue; }
}
