// Stand-in for an IM SDK call packet (internal), with the fields the server sends.
package com.netease.nimlib.avchat.a.c.a;

import java.util.Map;

public class h extends com.netease.nimlib.d.d.a_2 {
    public long aValue;
    public long a() { return aValue; }
    public String bValue;
    public String b() { return bValue; }
    public java.util.Map<String, Long> cValue;
    public java.util.Map<String, Long> c() { return cValue; }
    public String dValue;
    public String d() { return dValue; }
    public String eValue;
    public String e() { return eValue; }
    public String fValue;
    public String f() { return fValue; }
}
