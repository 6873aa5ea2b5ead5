// Stand-in for the IM SDK's push option of a call.
package com.netease.nimlib.sdk.avchat.model;

import java.io.Serializable;

public class AVChatNotifyOption implements java.io.Serializable {
    public String extendMessage;
}
