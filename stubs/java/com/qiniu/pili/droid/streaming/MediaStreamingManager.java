// Stand-in for PLDroid MediaStreaming's com.qiniu.pili.droid.streaming.MediaStreamingManager (not
// served). Camera, microphone and the publishing connection are devices and a service: this keeps
// their state and reports it to the state listener on the main thread the way the caller waits
// for it: resume() gives PREPARING then READY (and TORCH_INFO from the device's flash feature
// when a camera is used); startStreaming() needs READY and a stream or publish URL, then gives
// CONNECTING then STREAMING; stopStreaming() and pause() give SHUTDOWN; switchCamera() gives
// CAMERA_SWITCHED with the new camera id. Nothing is captured or sent.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

public class MediaStreamingManager {

    private final Context context;
    private final boolean withCamera;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AVCodecType codecType;
    private CameraStreamingSetting cameraSetting;
    private StreamingProfile profile;
    private StreamingStateChangedListener stateListener;
    private StreamingSessionListener sessionListener;
    private StreamStatusCallback statusCallback;
    private CameraStreamingSetting.VIDEO_FILTER_TYPE filterType;
    private CameraStreamingSetting.FaceBeautySetting faceBeautySetting;
    private boolean nativeLoggingEnabled;
    private boolean ready;
    private boolean streaming;
    private boolean muted;
    private boolean lightOn;
    private int zoomValue;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

    /** Audio only. */
    public MediaStreamingManager(Context context, AVCodecType codecType) {
        this.context = context;
        this.codecType = codecType;
        this.withCamera = false;
    }

    public MediaStreamingManager(Context context, AspectFrameLayout frame, GLSurfaceView preview, AVCodecType codecType) {
        this.context = context;
        this.codecType = codecType;
        this.withCamera = true;
    }

    public boolean prepare(StreamingProfile profile) {
        this.profile = profile;
        return true;
    }

    /** The watermark setting may be null. */
    public boolean prepare(CameraStreamingSetting cameraSetting, MicrophoneStreamingSetting microphoneSetting,
                           Object watermarkSetting, StreamingProfile profile) {
        this.cameraSetting = cameraSetting;
        this.cameraId = cameraSetting.cameraId;
        this.profile = profile;
        return true;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        this.stateListener = listener;
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
        this.sessionListener = listener;
    }

    public void setStreamStatusCallback(StreamStatusCallback callback) {
        this.statusCallback = callback;
    }

    public void setNativeLoggingEnabled(boolean enabled) {
        this.nativeLoggingEnabled = enabled;
    }

    public void setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE type) {
        this.filterType = type;
    }

    public void updateFaceBeautySetting(CameraStreamingSetting.FaceBeautySetting setting) {
        this.faceBeautySetting = setting;
    }

    public void setStreamingProfile(StreamingProfile profile) {
        this.profile = profile;
    }

    public void updateEncodingType(AVCodecType codecType) {
        this.codecType = codecType;
    }

    public boolean resume() {
        if (profile == null) {
            return false;
        }
        notifyState(StreamingState.PREPARING, null);
        ready = true;
        notifyState(StreamingState.READY, null);
        if (withCamera) {
            notifyState(StreamingState.TORCH_INFO,
                    context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH));
        }
        return true;
    }

    public void pause() {
        ready = false;
        if (streaming) {
            streaming = false;
            notifyState(StreamingState.SHUTDOWN, null);
        }
    }

    public void destroy() {
        ready = false;
        streaming = false;
        stateListener = null;
        sessionListener = null;
        statusCallback = null;
    }

    public boolean startStreaming() {
        if (!ready || profile == null || (profile.stream == null && profile.publishUrl == null)) {
            return false;
        }
        if (!streaming) {
            streaming = true;
            notifyState(StreamingState.CONNECTING, null);
            notifyState(StreamingState.STREAMING, null);
        }
        return true;
    }

    public boolean stopStreaming() {
        if (!streaming) {
            return false;
        }
        streaming = false;
        notifyState(StreamingState.SHUTDOWN, null);
        return true;
    }

    public void mute(boolean muted) {
        this.muted = muted;
    }

    /** The stand-in camera has no zoom. */
    public boolean isZoomSupported() {
        return false;
    }

    public int getMaxZoom() {
        return 0;
    }

    public void setZoomValue(int zoomValue) {
        this.zoomValue = zoomValue;
    }

    public boolean turnLightOn() {
        lightOn = true;
        return true;
    }

    public boolean turnLightOff() {
        lightOn = false;
        return true;
    }

    public boolean switchCamera() {
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        notifyState(StreamingState.CAMERA_SWITCHED, cameraId);
        return true;
    }

    private void notifyState(final StreamingState state, final Object extra) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onStateChanged(state, extra);
                }
            }
        });
    }
}
