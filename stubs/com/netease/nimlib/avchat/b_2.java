package com.netease.nimlib.avchat;

import java.io.Serializable;

/** Stand-in: the IM SDK's answer to a call's transaction id (internal). */
public class b_2 implements java.io.Serializable {
    public String transId;
    public void a(String transId) { this.transId = transId; }
}
