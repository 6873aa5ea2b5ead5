package com.netease.nrtc.engine.impl;

import android.os.Handler;
import android.util.LongSparseArray;
import android.util.Pair;
import android.util.SparseArray;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.handler.HandlerUtils;
import com.netease.nrtc.engine.rawapi.IRtcEngine;
import com.netease.nrtc.engine.rawapi.IRtcEventHandler;
import com.netease.nrtc.engine.rawapi.RtcConfig;
import com.netease.nrtc.internal.MediaStatistics;
import com.netease.nrtc.internal.NEMediaEngine;
import com.netease.nrtc.internal.NEMediaEngineSink;
import com.netease.nrtc.internal.PeopleJoinInfo;
import com.netease.nrtc.internal.PublishVideoProfile;
import com.netease.nrtc.internal.RemoteSubscribeLocalInfo;
import com.netease.nrtc.monitor.MonitorKeys;
import com.netease.nrtc.monitor.MonitorManager;
import com.netease.nrtc.monitor.statistics.StatisticsCollector;
import com.netease.nrtc.rec.recorder.RecordEventListener;
import com.netease.nrtc.rec.recorder.RecordStatusListener;
import com.netease.nrtc.report.ReportManager;
import com.netease.nrtc.event.function.FunctionMessage;
import com.netease.nrtc.event.function.FunctionType;
import com.netease.nrtc.sdk.audio.AudioFrame;
import com.netease.nrtc.sdk.common.EglContextWrapper;
import com.netease.nrtc.utility.MediaTypeUtils;
import com.netease.nrtc.utility.VideoResolutionUtils;
import com.netease.nrtc.utility.connection.state.ConnectionListener;
import com.netease.nrtc.utility.net.monitor.NetworkListener;
import com.netease.nrtc.video.engine.VideoCodecConfig;
import com.netease.nrtc.video.engine.VideoEngine;
import com.netease.nrtc.video.engine.VideoRenderer;
import com.netease.nrtc.video.engine.VideoResolution;
import com.netease.nrtc.video.engine.VideoResolutions;
import com.netease.nrtc.voice.AudioEngineListener;
import com.netease.nrtc.voice.AudioMixing;
import com.netease.nrtc.voice.device.impl.event.AudioDeviceListener;
import com.netease.nrtc.voice.effect.AudioEffectLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class RtcEngineImpl extends IRtcEngine implements AudioFrameSink, NEMediaEngineSink,
        RecordEventListener, RecordStatusListener, NetworkListener, ConnectionListener,
        VideoRenderer, AudioEngineListener, AudioDeviceListener {

    private IRtcEventHandler eventHandler;
    private Handler callbackHandler;
    private RtcConfig config;
    private NEMediaEngine mediaEngine;
    private VideoEngine videoEngine;

    /**
     * Publishing and republishing require this state to be 3.
     */
    private AtomicInteger engineState = new AtomicInteger(1);
    private AtomicBoolean connected = new AtomicBoolean(false);

    private boolean inCall;

    private volatile boolean callActive;

    private boolean autoPublish = true;

    private boolean autoSubscribe = true;

    private AudioEffectLoader audioEffectLoader;

    private Map<Long, AudioStats2> remoteUsers;

    private long[] speakerUids;

    private int[] speakerVolumes;

    private int audioCodec;
    private int audioBitrate;

    private int maxVideoBitrate;
    private int encryptionFlag;
    private int bweMode = 1;

    /**
     * 0 means no cap; a nonzero value can only lower the publish index.
     */
    private int resolutionCap;

    private int videoQuality;
    /**
     * 0 means the preview follows videoQuality.
     */
    private int videoPreviewQuality;
    private boolean multiMode;
    /**
     * Keyed by remote uid; entries are created on remote publish or a successful subscribe and
     * never removed here.
     */
    private Map<Long, UserSubscribeInfo> remoteSessions = new ConcurrentHashMap<>(6);
    /**
     * Guarded by its own monitor; every read and write below synchronizes on this list.
     */
    private final List<RemoteSubscribeLocalInfo> remoteSubscribeInfos = new ArrayList<>(3);
    private int frameRate;
    private int connectionType = 0;
    /**
     * 1 enables the second published stream and the minimum resolution index of 4.
     */
    private int dualStreamMode = 1;
    private EglContextWrapper eglContext;
    private VideoQualityLimiter callbackHolder = new VideoQualityLimiter();
    private boolean videoEnabled = false;
    private final MonitorManager monitor;

    private LongSparseArray<PeopleJoinInfo> joinInfos = new LongSparseArray<>();

    private boolean videoDegradable;

    private volatile boolean audioSubscribed;

    private volatile SparseArray<StatisticsCollector> statisticsByType = new SparseArray<>(3);
    private boolean encryptionEnabled = false;

    private MediaStatistics autoConfig = new MediaStatistics();

    @Override
    public void onAudioDeviceEvent(final int code, final String msg) {
        Trace.info("RtcEngineImpl", "onAudioDeviceEvent->" + code + "#" + msg);
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onDeviceEvent(mapErrorCode(code), msg);
            }
        });
    }

    @Override
    public boolean onAudioFrame(AudioFrame audioFrame) {
        MonitorKeys.report(MonitorKeys.AUDIO_FRAME_RECEIVED);
        // Without an event handler the filter result is true.
        return eventHandler == null || eventHandler.onAudioFrameFilter(audioFrame);
    }


    @Override
    public void onReportSpeaker(final int speakerNumber,
            final long[] speakerUidArrary,
            final int[] speakerVolumeArray,
            final int channels) {
        // A report whose arrays are shorter than speakerNumber is dropped without any callback.
        if (speakerUidArrary.length < speakerNumber || speakerVolumeArray.length < speakerNumber) {
            return;
        }
        // The buffers are reused and only grow, so they may be longer than speakerNumber and hold
        // stale entries past it; the handler must read only the first speakerNumber values.
        if (speakerUids == null || speakerVolumes == null || speakerUids.length < speakerNumber) {
            speakerUids = new long[speakerNumber];
            speakerVolumes = new int[speakerNumber];
        }
        for (int i = 0; i < speakerNumber; i++) {
            long uid = speakerUidArrary[i];
            int volume = speakerVolumeArray[i];
            // uid 0 stands for the local user
            if (uid == 0L) {
                uid = config.userId;
            }
            speakerUids[i] = uid;
            speakerVolumes[i] = volume;
        }
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                // The handler gets the shared buffers themselves, so the next report overwrites
                // what it was given.
                handler.onReportSpeaker(speakerNumber, speakerUids, speakerVolumes, channels);
            }
        });
    }


    @Override
    public void onAudioMixingEvent(final int event) {
        Trace.info("RtcEngineImpl", "onAudioMixingEvent->" + event);
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onAudioMixingEvent(toAudioMixingEventCode(event));
            }
        });
    }

    @Override
    public void onAudioMixingProgress(final AudioMixing mixing) {
        // Both values are -1 when no mixing object is given.
        final long current = mixing != null ? mixing.getCurrentMs() : -1L;
        final long total = mixing != null ? mixing.getDurationMs() : -1L;
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onAudioMixingProgressUpdated(current, total);
            }
        });
    }

    @Override
    public void onAudioEffectPreload(final int effectId, final int timeMs) {
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onAudioEffectPreload(effectId, timeMs);
            }
        });
    }

    @Override
    public void onAudioEffectPlayEvent(final int effectId, final int event) {
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onAudioEffectPlayEvent(effectId, event);
            }
        });
    }

    /**
     * Returns the first uid other than the local one in map iteration order, or 0 when there is
     * none.
     */
    private long findOtherUserId() {
        for (long uid : remoteUsers.keySet()) {
            if (uid != config.userId) {
                return uid;
            }
        }
        return 0;
    }

    /**
     * Weights each digit of both numbers by its position and returns the digit with the
     * highest total weight; on a tie the smaller digit wins.
     */
    private static int mostFrequentDigit(int a, int b) {
        String sa = String.valueOf(a);
        String sb = String.valueOf(b);
        Map<Character, Integer> count = new HashMap<>();
        int maxCount = 0;
        for (int i = 0; i < sa.length(); ++i) {
            char c = sa.charAt(i);
            // Within the first number a repeated digit keeps only the weight of its last position;
            // it is not summed.
            count.put(c, 255 - i);
        }

        for (int i = 0; i < sb.length(); ++i) {
            char c = sb.charAt(i);
            Integer cnt = count.get(c);
            if (cnt == null) {
                count.put(c, 255 - i);
            } else {
                count.put(c, cnt + 255 - i);
            }
        }
        int digit = -1;
        // The outcome does not depend on HashMap iteration order: a larger total always replaces,
        // and an equal total keeps the smaller digit.
        for (char c : count.keySet()) {
            int cnt = count.get(c);
            if (cnt > maxCount) {
                digit = Integer.parseInt(Character.toString(c));
                maxCount = cnt;
            }

            if (cnt == maxCount) {
                int number = Integer.parseInt(Character.toString(c));
                if (digit > number) {
                    digit = number;
                }
            }
        }

        return digit;
    }


    @Override
    public void onRemoteVideoTypes(int confID, int peerID,
            final Set<Integer> videoTypes, boolean audioMute) {
        notifyAudioDevice(confID, peerID, videoTypes, audioMute);
    }

    private void postEvent(final Handler handler, EventTask task) {
        // Events are dropped silently when no callback handler is set.
        if (handler != null) {
            HandlerUtils.invoke(handler, task);
        }
    }

    private void postEventAsync(final Handler handler, EventTask task) {
        if (handler != null) {
            HandlerUtils.post(handler, task);
        }
    }

    /**
     * Runs a callback on the event handler captured at creation time, if there is one.
     */
    abstract static class EventTask implements Runnable {

        private IRtcEventHandler handler;

        public EventTask(IRtcEventHandler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            if (handler != null) {
                dispatch(handler);
            }
        }

        abstract void dispatch(IRtcEventHandler handler);
    }


    private static void handleExternalFeature(Pair featureKey) {
        // String.valueOf turns a null key into "null", which falls to the default branch.
        String key = String.valueOf(featureKey.first);
        Trace.info("RtcEngineImpl", "external requesting feature, key:" + key + ", ext:" + featureKey.second);
        switch (key) {
            case "feature_statistics_call_control":
                MonitorKeys.report(MonitorKeys.STATISTICS_CALL_CONTROL);
                break;
            case "feature_statistics_keep_calling":
                MonitorKeys.report(MonitorKeys.STATISTICS_KEEP_CALLING);
                break;
            default:
                Trace.error("RtcEngineImpl", "Unknown requesting feature!");
                break;
        }
    }

    private void retryPublishVideo() {
        // Republishing is attempted only in engine state 3, and never for an audience or with
        // video disabled.
        if (engineState.get() != 3) {
            return;
        }
        if (isAudience() || !videoEnabled) {
            return;
        }

        // Neither auto publish nor an active publish: only the capture profile is refreshed,
        // nothing is published.
        if (!autoPublish && !callActive) {
            applyVideoProfiles();
            Trace.info("RtcEngineImpl", -300000L, "try re publish video  , but not publish before");
        } else {
            Trace.info("RtcEngineImpl", -300000L, "try re publish video  , result = " + doPublishVideo());
        }

    }

    private int doPublishVideo() {
        if (engineState.get() != 3) {
            Trace.error("RtcEngineImpl", -300000L, "publish video inner err  , status = " + engineState.get());
            return -1;
        }
        VideoResolution resolution = getPublishProfile();
        VideoResolutionUtils.checkResolution(
                mediaEngine.getResolutionProfile(VideoResolutions.getResolutionIndex(resolution.width, resolution.height)));
        ArrayList<PublishVideoProfile> profileList = new ArrayList<>();
        profileList.add(new PublishVideoProfile(0, resolution.width, resolution.height, frameRate));
        // Dual stream mode adds a second profile of type 2 at the fallback resolution with the
        // same frame rate.
        if (dualStreamMode == 1) {
            VideoResolution fallbackResolution = VideoResolutionUtils.getFallbackResolution(resolution);
            profileList.add(new PublishVideoProfile(2, fallbackResolution.width, fallbackResolution.height, frameRate));
        }
        int result = mediaEngine.publishVideo(profileList);
        if (result == 0) {
            if (videoEngine == null) {
                Trace.error("RtcEngineImpl", -300000L, "publish video inner err  , vie2 is null");
                return -1;
            }
            applyVideoProfiles();
            // callActive is set only when publishing succeeds and the video engine exists;
            // retryPublishVideo relies on it.
            callActive = true;
        }
        return result;
    }

    private void applyVideoProfiles() {
        VideoResolution publish = getPublishProfile();
        VideoResolution subscribe = getSubscribeProfile();
        videoEngine.applyCaptureProfile(publish.width, publish.height, subscribe.width, subscribe.height, frameRate);
    }

    /**
     * A preview quality of 0 means it follows videoQuality and needs no clamping. Otherwise, if
     * device-limited videoQuality is above the device-limited preview quality, preview is raised
     * to the unclamped videoQuality.
     */
    private void clampVideoIndex() {
        if (videoPreviewQuality == 0) {
            return;
        }
        final int level = VideoCodecConfig.getDeviceLevel(EngineGlobals.appContext, multiMode);
        int limitedPreview = VideoCodecConfig.limitIndex(videoQuality, level);
        int limitedPublish = VideoCodecConfig.limitIndex(videoPreviewQuality, level);
        if (limitedPreview > limitedPublish) {
            videoPreviewQuality = videoQuality;
        }
    }

    /**
     * The index can only go down at each step: device limit, then the callback limiter, then
     * resolutionCap (0 means no cap), then a floor of 4 in dual stream mode. Example:
     * device-limited 7 with cap 5 gives 5; cap 9 gives 7; a result of 3 becomes 4.
     */
    private VideoResolution getPublishProfile() {
        int level = VideoCodecConfig.getDeviceLevel(EngineGlobals.appContext, multiMode);
        int limitedPublish = VideoCodecConfig.limitIndex(this.videoQuality, level);
        int limitedWithCallback = this.callbackHolder.clampToLimit(limitedPublish);
        int finalIndex = this.resolutionCap == 0 ? limitedWithCallback : this.resolutionCap;
        int cappedIndex = Math.min(finalIndex, limitedWithCallback);
        int subscribeIdx = clampResolutionIndex(cappedIndex);

        return VideoResolutions.fromIndex(subscribeIdx);
    }


    /**
     * When connected, a preview quality of 0 means subscribe at the publish profile. When not
     * connected, the index is scaled by 4 unless a room has been joined, and the dual stream floor
     * is not applied.
     */
    private VideoResolution getSubscribeProfile() {
        if (connected.get()) {
            if (videoPreviewQuality == 0) {
                return getPublishProfile();
            } else {
                final int level = VideoCodecConfig.getDeviceLevel(EngineGlobals.appContext, multiMode);
                int limitDefaultPreview = VideoCodecConfig.limitIndex(videoPreviewQuality, level);
                int subscribeIdx = clampResolutionIndex(limitDefaultPreview);
                return VideoResolutions.fromIndex(subscribeIdx);
            }
        } else {
            int idx = videoPreviewQuality != 0 ? videoPreviewQuality : videoQuality;
            int subscribeIdx;
            final int scale = 4;
            int limitedIdx = EngineGlobals.joinedRoom ? idx : VideoCodecConfig.scaleIndex(idx, scale);
            final int level = VideoCodecConfig.getDeviceLevel(EngineGlobals.appContext, multiMode);
            subscribeIdx = VideoCodecConfig.limitIndex(limitedIdx, level);
            return VideoResolutions.fromIndex(subscribeIdx);
        }
    }

    /**
     * Dual stream mode 0 passes any index through; otherwise indexes below 4 are raised to 4 and
     * logged.
     */
    private int clampResolutionIndex(int resolutionIndex) {
        if (dualStreamMode == 0) {
            return resolutionIndex;
        }
        if (resolutionIndex < 4) {
            Trace.error("RtcEngineImpl", -300000L, "resolution is too low , resolutionIndex : " + resolutionIndex);
            return 4;
        } else {
            return resolutionIndex;
        }
    }

    /**
     * On success the publish flag is cleared, the monitor's subscribe type reset to -1 and capture
     * stopped; on failure nothing changes.
     */
    private int doUnpublishVideo() {
        int result = mediaEngine.stopVideo();
        if (result == 0) {
            callActive = false;
            if (monitor != null) {
                monitor.updateSubscribeType(-1);
            }
            videoEngine.stopCapture();
        }
        return result;
    }

    private int startSubscribe(long uid, int videoType) {
        return mediaEngine.subscribeVideo(uid, videoType);
    }

    private int getPeerStatus(long uid) {
        return mediaEngine.getPeerState(uid);
    }

    private int getVideoSendState() {
        return mediaEngine.getSendState();
    }

    private int getVideoRecvState() {
        return mediaEngine.getRecvState();
    }

    private boolean isRemoteUserPresent(long uid) {
        UserSubscribeInfo info = remoteSessions.get(uid);
        return info != null && info.hasVideoType();
    }

    /**
     * Only need=true creates a missing entry; updates for an unknown uid are otherwise ignored.
     * layers may be null.
     */
    private void updateSubscription(boolean need, long uid, boolean updateLayer, int[] layers, boolean updateSubType, int subType) {
        UserSubscribeInfo subscriptionInfo = remoteSessions.get(uid);
        if (subscriptionInfo == null && need) {
            subscriptionInfo = new UserSubscribeInfo(uid);
            remoteSessions.put(uid, subscriptionInfo);
        }
        if (subscriptionInfo == null) {
            return;
        }
        if (updateLayer) {
            subscriptionInfo.setLayers(layers);
        }
        if (updateSubType) {
            subscriptionInfo.setVideoType(subType);
        }
    }

    @Override
    public void onPublishVideoResult(final Map<Integer, PublishVideoProfile> info, final int res) {

        // Types remote users subscribed to before are marked subscribed again if this publish
        // result contains them. This runs in every mode; the app callback below is multi-mode
        // only.
        synchronized (remoteSubscribeInfos) {
            for (RemoteSubscribeLocalInfo localInfo : remoteSubscribeInfos) {
                if (info.get(localInfo.getVideoType()) != null) {
                    videoEngine.setRemoteSubscribed(true, localInfo.getVideoType());
                }
            }
        }
        if (!multiMode) {
            return;
        }

        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onPublishVideoResult(res);
            }
        });
    }

    @Override
    public void onUnpublishVideoResult(final int res) {
        if (!multiMode) {
            return;
        }
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onUnpublishVideoResult(res);
            }
        });
    }

    @Override
    public void onSubscribeVideoResult(final long uid, final int type, final int res) {
        // Reported before the result is checked, so failed subscriptions are counted too.
        ReportManager.getInstance().report(new FunctionMessage(FunctionType.SET_VIDEO_SUB, "1", "" + type, "" + uid));

        if (res == 0 && !MediaTypeUtils.isInvalidType(type)) {
            updateSubscription(true, uid, false, null, true, type);
            videoEngine.setRemoteVideoType(uid, type);
        }
        if (!multiMode) {
            return;
        }
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onSubscribeVideoResult(uid, type, res);
            }
        });
    }

    @Override
    public void onUnsubscribeVideoResult(final long uid, final int type, final int res) {
        ReportManager.getInstance().report(new FunctionMessage(FunctionType.SET_VIDEO_SUB, "0", "" + type, "" + uid));
        if (res == 0 && !MediaTypeUtils.isInvalidType(type)) {
            // Success resets the stored type to -1 but keeps the entry and its layers.
            updateSubscription(false, uid, false, null, true, -1);
        }
        if (!multiMode) {
            return;
        }
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onUnsubscribeVideoResult(uid, type, res);
            }
        });
    }

    @Override
    public void onRemoteUnpublishVideo(final long uid) {
        // Clears the stored layers for this uid but leaves its video type; an unknown uid is
        // ignored.
        updateSubscription(false, uid, true, null, false, -1);
        Trace.info("RtcEngineImpl", -300000L, "remote un publish video \uff0c so un subscribe , result = " + getPeerStatus(uid) + " , uid = " + uid);
        if (!multiMode) {
            return;
        }
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onRemoteUnpublishVideo(uid);
            }
        });
    }

    /**
     * Returns -1 for null or empty input. A 0 is returned as soon as it is seen, even if a smaller
     * value appears later.
     */
    private int pickLowestType(int[] types) {
        if (types == null || types.length == 0) {
            return -1;
        }
        int lowestType = types[0];
        for (int type : types) {
            if (type == 0) {
                return type;
            } else if (lowestType > type) {
                lowestType = type;
            }
        }
        return lowestType;
    }

    @Override
    public void onRemotePublishVideo(final long uid, final ArrayList<Integer> publishTypes) {
        if (MediaTypeUtils.isEmptyList(publishTypes)) {
            Trace.info("RtcEngineImpl", -300000L, "remote publish video \uff0c but type list is empty  ");
            return;
        }
        // Two separate arrays, so the one passed to setLayers is not the one handed to the event
        // handler.
        final int[] finalVideoTypes = new int[publishTypes.size()];
        final int[] layers = new int[publishTypes.size()];
        for (int i = 0; i < publishTypes.size(); i++) {
            finalVideoTypes[i] = publishTypes.get(i);
            layers[i] = finalVideoTypes[i];
        }
        // Creating the entry first guarantees that the manual branch below finds it on a first
        // publish from this uid.
        updateSubscription(true, uid, true, layers, false, -1);
        int type = -1;
        if (!videoEnabled) {
            // video disabled: nothing is subscribed
        } else if (autoSubscribe) {
            type = pickLowestType(layers);
        } else {
            // In manual mode the type last subscribed successfully is reused; after an unsubscribe
            // it is -1 and nothing is subscribed.
            UserSubscribeInfo subscribeInfo = remoteSessions.get(uid);
            if (subscribeInfo != null) {
                type = subscribeInfo.getVideoType();
            }
        }
        if (type != -1) {
            int result = startSubscribe(uid, type);
            Trace.info("RtcEngineImpl", -300000L, "remote publish video \uff0c so subscribe , result : " + result + " , uid : " + uid + " ,auto :" + autoSubscribe + " ,type : " + type);
        }
        if (!multiMode) {
            return;
        }
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onRemotePublishVideo(uid, finalVideoTypes);
            }
        });
    }

    @Override
    public void onUnsubscribeAudioResult(final int res) {
        if (res == 0) {
            audioSubscribed = false;
        }
        if (!multiMode) {
            return;
        }
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onUnsubscribeAudioResult(res);
            }
        });
    }

    @Override
    public void onSubscribeAudioResult(final int res) {
        if (res == 0) {
            audioSubscribed = true;
        }
        if (!multiMode) {
            return;
        }
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onSubscribeAudioResult(res);
            }
        });
    }

    @Override
    public void onRemoteSubscribeCallback(ArrayList<RemoteSubscribeLocalInfo> remoteSubscribeInfos) {
        // Diff against the previous set, relying on RemoteSubscribeLocalInfo equality: new =
        // incoming minus known, unsubscribed = known minus incoming. Duplicates in the incoming
        // list are removed only once.
        ArrayList<RemoteSubscribeLocalInfo> newSubTypeList = new ArrayList<>(remoteSubscribeInfos);
        ArrayList<RemoteSubscribeLocalInfo> unSubTypeList = new ArrayList<>();
        synchronized (this.remoteSubscribeInfos) {
            for (RemoteSubscribeLocalInfo info : this.remoteSubscribeInfos) {
                if (remoteSubscribeInfos.contains(info)) {
                    newSubTypeList.remove(info);
                } else {
                    unSubTypeList.add(info);
                }
            }
            // The stored list is replaced while the lock is held, but the video engine calls below
            // run after it is released.
            this.remoteSubscribeInfos.clear();
            this.remoteSubscribeInfos.addAll(remoteSubscribeInfos);
        }

        for (RemoteSubscribeLocalInfo localInfo : newSubTypeList) {

            // Invalid types are logged and skipped and never reach the video engine.
            if (MediaTypeUtils.isInvalidType(localInfo.getVideoType())) {
                Trace.warn("RtcEngineImpl", -300000L, "onRemoteSubscribeCallback \uff0cnewSubTypeList ,type is invalid , " + localInfo);
                continue;
            }
            videoEngine.setRemoteSubscribed(true, localInfo.getVideoType());
        }
        for (RemoteSubscribeLocalInfo localInfo : unSubTypeList) {
            if (MediaTypeUtils.isInvalidType(localInfo.getVideoType())) {
                Trace.warn("RtcEngineImpl", -300000L, "onRemoteSubscribeCallback \uff0cunSubTypeList ,type is invalid , " + localInfo);
                continue;
            }
            videoEngine.setRemoteSubscribed(false, localInfo.getVideoType());
            if (monitor != null) {
                // The monitor is told each type that is no longer subscribed, one call per type.
                monitor.updateSubscribeType(localInfo.getVideoType());
            }
        }

    }

    @Override
    public void onRemoteUnsubscribeCallback() {
        // Every known subscribed type is marked unsubscribed and the list emptied under the same
        // lock as the other writers.
        synchronized (remoteSubscribeInfos) {
            for (RemoteSubscribeLocalInfo localInfo : remoteSubscribeInfos) {
                videoEngine.setRemoteSubscribed(false, localInfo.getVideoType());
            }
            remoteSubscribeInfos.clear();
        }
        if (monitor != null) {
            monitor.updateSubscribeType(-1);
        }
    }

    /**
     * Checks whether the video can be published manually; returns 0 or a negative error code.
     */
    private int checkVideoStatus() {
        if (!multiMode) {
            return -600;
        }

        if (isAudience()) {
            return -200;
        }

        if (inCall) {
            return -100;
        }

        if (!videoEnabled) {
            return -300;
        }

        if (autoPublish) {
            return -500;
        }

        return 0;
    }

    private int getSubscribeErrorCode() {
        if (!multiMode) {
            return -600;
        }

        if (autoSubscribe) {
            return -500;
        }

        // Connection type 70 refuses manual subscription with -1.
        if (connectionType == 70) {
            return -1;
        }
        return 0;
    }

    /**
     * Collectors are created lazily per type and kept; the sparse array is not synchronized here.
     */
    private StatisticsCollector getStatistics(int statisticsType) {
        StatisticsCollector statistics = statisticsByType.get(statisticsType);
        if (statistics == null) {
            statistics = new StatisticsCollector();
            statisticsByType.put(statisticsType, statistics);
        }
        return statistics;
    }

    /**
     * Unknown codes map to 0; 1 to 5 map to 3001 to 3005.
     */
    private static int mapErrorCode(int code) {
        switch (code) {
            case 1:
                return 3001;
            case 2:
                return 3002;
            case 3:
                return 3003;
            case 4:
                return 3004;
            case 5:
                return 3005;
            default:
                return 0;
        }
    }

    /**
     * Event 3 has no mapping and becomes 0 like any other unknown event.
     */
    private static int toAudioMixingEventCode(int event) {
        switch (event) {
            case 1:
                return 3101;
            case 2:
                return 3102;
            case 4:
                return 3104;
            default:
                return 0;
        }
    }


    private static int toRenderMode(int mode) {
        switch (mode) {
            case 1:
                return 1001;
            case 2:
                return 1002;
            case 3:
                return 1003;
            case 4:
                return 1004;
            case 5:
                return 1005;
            case 10:
                return 1110;
            case 11:
                return 1111;
            default:
                return 0;
        }
    }

    /**
     * Example: 12 gives 1, 13 and above give 2, anything below 12 gives 0.
     */
    private static int toVideoStreamType(int streamType) {
        if (streamType == 12) {
            return 1;
        } else if (streamType >= 13) {
            return 2;
        }
        return 0;
    }

    /**
     * Swaps 5 and 6 and leaves the rest, so applying it twice returns the input.
     */
    private static int swapResolutionIndex(int index) {
        switch (index) {
            case 5:
                return 6;
            case 6:
                return 5;
            default:
                return index;
        }
    }

    /**
     * Only 0 and 1 are valid modes.
     */
    private boolean isInvalidMode(int mode) {
        return mode != 0 && mode != 1;
    }
}
