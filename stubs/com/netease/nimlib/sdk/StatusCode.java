// Stand-in for the NIM SDK's StatusCode: the IM connection/login state.
package com.netease.nimlib.sdk;

/**
 * The SDK's StatusCode also has NET_BROKEN and CONNECTING, which this stub lacks.
 */
public enum StatusCode {
    UNLOGIN,
    LOGINING,
    LOGINED,
    KICKOUT,
    KICK_BY_OTHER_CLIENT,
    FORBIDDEN,
    VER_ERROR,
    PWD_ERROR
}
