package com.netease.nrtc.engine.impl;

/**
 * The state of the session while the call switches between audio and video.
 */
class SessionState {
}
