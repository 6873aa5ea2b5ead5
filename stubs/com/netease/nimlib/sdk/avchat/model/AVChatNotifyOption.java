package com.netease.nimlib.sdk.avchat.model;

import java.io.Serializable;

/** Stand-in: the IM SDK's push option of a call. */
public class AVChatNotifyOption implements java.io.Serializable {
    public String extendMessage;
}
