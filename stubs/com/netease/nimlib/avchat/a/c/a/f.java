// Stand-in for an IM SDK call packet (internal), with the fields the server sends.
package com.netease.nimlib.avchat.a.c.a;

public class f extends com.netease.nimlib.d.d.a_2 {
    public String aValue;
    public String a() { return aValue; }
}
