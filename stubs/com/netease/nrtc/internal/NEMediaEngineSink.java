// Stand-in for the native media core's callbacks (login, connection, people, quality), which the engine implements.
package com.netease.nrtc.internal;

import com.netease.nrtc.stats.NetStatInfo;
import java.util.ArrayList;
import java.util.Map;

public interface NEMediaEngineSink {
    void onLogin(LoginResInfo info);
    void onReLogin(LoginResInfo info);
    void onConnected(ConnectInfo info);
    void onServerDisconnected(int reason);
    void onPeerDisconnected();
    void onPeopleJoined(long uid, PeopleJoinInfo info);
    void onPeopleLeft(long uid, int reason);
    void onLogoutFinished();
    void onReceivedAudioSignal(long uid, long signalRight, long signalLeft, long signalTime, long noiseRight, long noiseLeft, long noiseRate);
    void onSendAudioSignal(int uid, int signal);
    void onReceiveVideo(byte[] data, long uid, int width, int height, int degree, boolean fromWifi);
    void onVideoDropFrame(int flag, int time, int type);
    void onNetQualityChange(long uid, int stat, NetStatInfo info);
    void onProtocolIncompatible(int status);
    void onRequestChangeVideoBitrate(int limitKbps, int maxSpeed, float renderFactor, int streamIndex);
    void onP2PState(int state);
    void onLiveEvent(int livestatus);
    void onPublicIpChange(String address, boolean interrupt);
    void onPeerNetTypeChange(int type);
    void onRemoteAudioPacket(long uid, int size);
    void onRemoteStreamStop(long uid);
    void onFirstFramePkgReceived(long uid);
    void onPublishVideoResult(Map<Integer, PublishVideoProfile> info, int res);
    void onUnpublishVideoResult(int res);
    void onSubscribeVideoResult(long uid, int type, int res);
    void onUnsubscribeVideoResult(long uid, int type, int res);
    void onRemoteUnpublishVideo(long uid);
    void onRemotePublishVideo(long uid, ArrayList<Integer> publishTypes);
    void onUnsubscribeAudioResult(int res);
    void onSubscribeAudioResult(int res);
    void onRemoteSubscribeCallback(ArrayList<RemoteSubscribeLocalInfo> remoteSubscribeInfos);
    void onRemoteUnsubscribeCallback();
}
