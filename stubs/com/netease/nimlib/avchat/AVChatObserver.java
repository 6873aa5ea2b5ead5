package com.netease.nimlib.avchat;

/** Stand-in: the IM SDK's call observer, whose name prefixes the call events. */
public interface AVChatObserver {
}
