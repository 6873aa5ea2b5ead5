// Stand-in for the IM SDK's answer to a call's transaction id (internal).
package com.netease.nimlib.avchat;

import java.io.Serializable;

public class b_2 implements java.io.Serializable {
    public String transId;
    public void a(String transId) { this.transId = transId; }
}
