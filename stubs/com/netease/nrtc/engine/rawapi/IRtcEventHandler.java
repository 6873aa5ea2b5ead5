// Stand-in for the engine's callbacks to the app; the app overrides those it needs.
package com.netease.nrtc.engine.rawapi;

import com.netease.nrtc.sdk.audio.AudioFrame;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.common.statistics.NetStats;
import com.netease.nrtc.sdk.common.statistics.RtcStats;
import com.netease.nrtc.sdk.common.statistics.SessionStats;
import java.util.Set;

public interface IRtcEventHandler {
    default void onJoinedChannel(int result, String detail, String extra, int elapsed) { }
    default void onLeaveChannel(SessionStats stats) { }
    default void onUserJoined(long uid) { }
    default void onUserLeave(long uid, RtcStats stats, int reason) { }
    default void onCallEstablished() { }
    default void onDisconnectServer(int reason) { }
    default void onProtocolIncompatible(int status) { }
    default void onNetworkQuality(long uid, int quality, NetStats stats) { }
    default void onConnectionTypeChanged(int netType) { }
    default void onSessionStats(SessionStats stats) { }
    default void onLiveEvent(int event) { }
    default void onDeviceEvent(int code, String desc) { }
    default void onAudioDeviceChanged(int device, Set<Integer> devices, boolean selected) { }
    default void onReportSpeaker(int count, long[] uids, int[] volumes, int channels) { }
    default void onAudioMixingEvent(int event) { }
    default void onAudioMixingProgressUpdated(long current, long total) { }
    default void onAudioEffectPreload(int effectId, int timeMs) { }
    default void onAudioEffectPlayEvent(int effectId, int event) { }
    default boolean onAudioFrameFilter(AudioFrame frame) { return true; }
    default void onAudioRecordingStart(String path) { }
    default void onAudioRecordingCompletion(String path) { }
    default void onAVRecordingStart(long uid, String path) { }
    default void onAVRecordingCompletion(long uid, String path) { }
    default void onLowStorageSpaceWarning(long available) { }
    default void onFirstVideoFrameAvailable(long uid) { }
    default void onFirstVideoFrameRendered(long uid) { }
    default void onVideoFrameResolutionChanged(long uid, int rotation, int width, int height) { }
    default void onVideoFpsReported(long uid, int fps) { }
    default void onVideoCapturerStarted(boolean success) { }
    default void onVideoCapturerStopped() { }
    default void onTakeSnapshotResult(long uid, boolean success, String path) { }
    default boolean onVideoFrameFilter(com.netease.nrtc.sdk.video.VideoFrame in, com.netease.nrtc.sdk.video.VideoFrame[] out, VideoFilterParameter parameter) { return true; }
    default boolean onVideoFrameFilter(com.netease.nrtc.sdk.common.VideoFrame frame, boolean forPreview) { return true; }
    default void onPublishVideoResult(int result) { }
    default void onUnpublishVideoResult(int result) { }
    default void onRemotePublishVideo(long uid, int[] types) { }
    default void onRemoteUnpublishVideo(long uid) { }
    default void onSubscribeVideoResult(long uid, int type, int result) { }
    default void onUnsubscribeVideoResult(long uid, int type, int result) { }
    default void onSubscribeAudioResult(int result) { }
    default void onUnsubscribeAudioResult(int result) { }
}
