package com.netease.nrtc.engine.impl;

/**
 * A user in the channel, as the media server announced him: his id and protocol version.
 */
public class RemoteUser {
    /**
     * Public fields with no defaults beyond 0, set directly by the reader.
     */
    public long uid;

    public int protocolVersion;
}
