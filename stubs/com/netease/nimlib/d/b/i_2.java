// Stand-in for the IM SDK's packet handler (internal): it finds the request a packet answers and completes it.
package com.netease.nimlib.d.b;

import java.io.Serializable;

public abstract class i_2 {
    public abstract void a(com.netease.nimlib.d.d.a_2 packet);
    protected Object b(com.netease.nimlib.d.d.a_2 packet) { return packet.request; }
    protected void a(com.netease.nimlib.d.d.a_2 packet, java.io.Serializable result) { packet.result = result; }
}
