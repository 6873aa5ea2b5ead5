// Stand-in for the IM SDK's incoming packet (internal): its code and whether the server answered success.
package com.netease.nimlib.d.d;

import java.io.Serializable;

public abstract class a_2 {
    public int code;
    public short resCode = 200;
    /** The request this packet answers, if any, and the result it completed with. */
    public Object request;
    public java.io.Serializable result;
    public int q() { return code; }
    public boolean n() { return resCode == 200; }
}
