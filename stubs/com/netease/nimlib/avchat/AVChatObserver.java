// Stand-in for the IM SDK's call observer, whose name prefixes the call events.
package com.netease.nimlib.avchat;

public interface AVChatObserver {
}
