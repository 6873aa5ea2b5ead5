// Stand-in for the NIM SDK's MsgTypeEnum: the kind of a message (its name travels to the backend).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef,
    text,
    image,
    audio,
    location,
    avchat,
    tip,
    custom
}
