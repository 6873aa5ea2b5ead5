// Stand-in for the NIM SDK's SessionTypeEnum: the kind of a conversation.
package com.netease.nimlib.sdk.msg.constant;

/**
 * The SDK also has Team and ChatRoom sessions; this stub has only None and P2P.
 */
public enum SessionTypeEnum {
    None,
    P2P
}
