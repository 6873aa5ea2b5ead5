// Stand-in for the video engine of the native core (capture, codecs, renderers), which is not here: a plain stand-in
// that keeps the channels and state the engine sets; no video flows.
package com.netease.nrtc.video.engine;

import android.content.Context;
import com.netease.nrtc.sdk.video.IVideoCapturer;
import com.netease.nrtc.stats.DecodeStatInfo;
import com.netease.nrtc.stats.EncodeStatInfo;
import com.netease.nrtc.video.render.IVideoRender;
import java.util.HashSet;
import java.util.Set;

public class VideoEngine {
    private final Set<Long> channels = new HashSet<>();
    private final Set<Long> receiving = new HashSet<>();
    private final Set<Long> rendering = new HashSet<>();
    private boolean created, sending, previewing;
    private long userId;
    private boolean localPreviewMirror, transportMirror;
    private IVideoCapturer capturer;
    public VideoEngine(Context context, VideoRenderer renderer, Object sink) { }
    public int create() { created = true; return 0; }
    public void release() { created = false; channels.clear(); }
    public boolean isStarted() { return previewing || sending; }
    public boolean isEncoding() { return sending; }
    public boolean isHardwareEncoding() { return false; }
    public boolean isHardwareDecoding(long uid) { return false; }
    public void setUserId(long uid) { userId = uid; }
    public int configureChannel(long uid, int type, boolean send, boolean receive) { channels.add(uid); return 0; }
    public int deleteChannel(long uid) { channels.remove(uid); receiving.remove(uid); rendering.remove(uid); return 0; }
    public int startSend() { sending = true; return 0; }
    public int stopSend() { sending = false; return 0; }
    public int startReceive(long uid) { receiving.add(uid); return 0; }
    public int stopReceive(long uid) { receiving.remove(uid); return 0; }
    public boolean isReceivingRemoteVideo(long uid) { return receiving.contains(uid); }
    public int startRender(long uid) { rendering.add(uid); return 0; }
    public int stopRender(long uid) { rendering.remove(uid); return 0; }
    public void removeRender(long uid) { rendering.remove(uid); }
    public void removeReceiver(long uid) { receiving.remove(uid); }
    public void removeDecoder(long uid) { }
    public int startPreview(int w, int h, int cw, int ch, int fps) { previewing = true; return 0; }
    public void stopCapture() { previewing = false; }
    public void pauseLocalVideo() { }
    public void resumeLocalVideo() { }
    public int getCaptureDeviceCount() { return 0; }
    public boolean hasExternalCapturer() { return capturer != null; }
    public int setupCapturer(IVideoCapturer c) { capturer = c; return 0; }
    public String getVideoCaptureName() { return ""; }
    public VideoFormat getCaptureFormat() { return new VideoFormat(); }
    public VideoFormat getShareFormat() { return new VideoFormat(); }
    public void setCaptureFormat(int w, int h, int cw, int ch, int fps) { }
    public void applyCaptureProfile(int w, int h, int cw, int ch, int fps) { }
    public EncoderConfig getEncoderConfig(int type) { return new EncoderConfig(); }
    public EncodeStatInfo getEncodeStatInfo(int type) { return EncodeStatInfo.obtain(); }
    public DecodeStatInfo getDecodeStatInfo(long uid) { return DecodeStatInfo.obtain(); }
    public VideoConfigHelper getVideoConfigHelper(long uid) { return new VideoConfigHelper(); }
    public VideoProfile getVideoProfile(int quality) { return new VideoProfile(); }
    public VideoProfile getPreviewProfile() { return new VideoProfile(); }
    public boolean getVideoFrameFilter() { return false; }
    public int getVideoFrameFilterFormat() { return 0; }
    public boolean isLocalPreviewMirror() { return localPreviewMirror; }
    public boolean isTransportMirror() { return transportMirror; }
    public void setLocalPreviewMirror(boolean v) { localPreviewMirror = v; }
    public void setTransportMirror(boolean v) { transportMirror = v; }
    public void setFrameFilterEnabled(boolean v) { }
    public void setNewFrameFilterEnabled(boolean v) { }
    public void setFrameFilterFormat(int v) { }
    public void setRotateInRendering(boolean v) { }
    public void setRotation(int v) { }
    public void setCaptureOrientation(int v) { }
    public void setDeviceRotation(int v) { }
    public void setCropRatio(int v) { }
    public void setFixedCropRatio(int v) { }
    public void setLocalRecording(boolean v) { }
    public void setRemoteRecording(long uid, int type) { }
    public void setRemoteSubscribed(boolean v, int type) { }
    public void setRemoteVideoType(long uid, int type) { }
    public void setDecoderProtocolVersion(long uid, int v) { }
    public void setEncoderProtocolVersion(long uid, int v) { }
    public void changeBitrate(int a, int b, float c, int d) { }
    public void forceIdrFrame(int v) { }
    public void onDropFrame(int a, int b, int c) { }
    public void receiveFrame(long uid, int type, byte[] data, int len, boolean wifi) { }
    public void reconfigureCodec(boolean v) { }
    public boolean subscribe(long uid, long type) { return true; }
    public boolean takeSnapshot(long uid) { return false; }
    public boolean setupLocalRender(IVideoRender r, int mode, boolean mirror) { return r != null; }
    public boolean setupRemoteRender(IVideoRender r, long uid, int mode, boolean mirror) { return r != null; }
    public boolean updateSharedContext(android.opengl.EGLContext c) { return c != null; }
    public boolean updateSharedContext(javax.microedition.khronos.egl.EGLContext c) { return c != null; }
}
