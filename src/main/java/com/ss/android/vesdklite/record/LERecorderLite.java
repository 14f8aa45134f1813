/*
 * Wraps a native recorder handle and ties camera frames, microphone audio, the sticker effect and
 * recording state together. The constructor creates the native object, registers OpenGL and info
 * callbacks through one LECallbackClient, adds a listener to the audio capture hub and forwards
 * each camera frame's texture to native code. Native info events drive the rest: 1001 starts audio
 * capture, 2003 marks recording, and a recording counts as stopped only after both 2004 and 2005
 * arrive. mState, guarded by mStateLock, moves from IDLE to STARTING, RECORDING, STOPPING and back
 * to IDLE, and startRecord and stopRecord refuse calls made in the wrong state.
 */
package com.ss.android.vesdklite.record;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.ss.android.vesdklite.callback.GetFrameCallback;
import com.ss.android.vesdklite.callback.InfoCallback;
import com.ss.android.vesdklite.callback.InfoCallback2;
import com.ss.android.vesdklite.config.ConfigManager2;
import com.ss.android.vesdklite.editor.encode.param.VEEncodeSettings;
import com.ss.android.vesdklite.editor.frame.VEFrameLite;
import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.model.MediaInfo;
import com.ss.android.vesdklite.moniter.RecordManager;
import com.ss.android.vesdklite.processor.effect.EffectProcessor;
import com.ss.android.vesdklite.record.audio.AudioCaptureCallback;
import com.ss.android.vesdklite.record.audio.AudioRecorderHub;
import com.ss.android.vesdklite.record.audio.AudioSample;
import com.ss.android.vesdklite.record.audio.CaptureSettings;
import com.ss.android.vesdklite.record.camera.CameraSource;
import com.ss.android.vesdklite.record.utils.LECallbackClient;
import com.ss.android.vesdklite.record.utils.RecordCallback;
import com.ss.android.vesdklite.runtime.VERuntime;
import com.ss.android.vesdklite.utils.VEImageUtils;
import com.ss.android.vesdklite.utils.VESize;
import com.ss.android.vesdklite.utils.ReflectUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LERecorderLite {
    public static final String TAG = "LERecorderLite";

    /**
     * This is the one callback object registered with native code; the constructor sets both its
     * OpenGL and common callbacks before setCallbackClient hands it over.
     */
    public final LECallbackClient mCallbackClient = new LECallbackClient();
    /**
     * Holds the SurfaceTexture that camera frames land on; it is initialized on the
     * render-environment callback and released on event 1002.
     */
    public final RecordCallback mTextureHolder = new RecordCallback();
    /**
     * Set only by startCameraPreview; until then the frame listener drops every frame.
     */
    public CameraSource mCamera;
    public RecorderSettings mRecorderSettings;
    public VEEncodeSettings mEncodeSettings;
    public String mWorkspace;

    /**
     * Created in the constructor, but initialized and started only when native code reports event
     * 1001.
     */
    public AudioRecorderHub mVEAudioCapture;
    public AudioCaptureCallback mLEAudioCallback;

    // 录制状态
    public static final int IDLE = 0;
    public static final int STARTING = 1;
    public static final int RECORDING = 2;
    public static final int STOPPING = 3;

    /**
     * Guards mState; updateState locks it again, which works because Java monitors are reentrant,
     * so startRecord can check and move the state in one step.
     */
    public final Object mStateLock = new Object();
    public int mState = IDLE;

    // 面部特效处理
    public EffectProcessor mStickerProcessor;

    /**
     * These six metrics keep the last value from native events 1007 to 1012 and are read back only
     * by the getters.
     */
    public double previewRenderFps = 0.0f;
    public double recordRenderFps = 0.0f;
    public double recordWriteFps = 0.0f;
    public long previewLagNoramlCount = 0;
    public long previewLagSeriousCount = 0;
    public double previewLagTotalDuration = 0.0f;

    /**
     * Guards mStopRecordCount and mStopRecordRet, which count the stop callbacks received since
     * the last startRecord.
     */
    public final Object mLock = new Object();
    public int mStopRecordCount = 0;
    /**
     * Holds the ret of whichever stop callback arrived first, so the final report can use it.
     */
    public long mStopRecordRet;

    /**
     * Native pointer from nativeCreate; onDestroy sets it to zero, after which the methods that
     * check it return early.
     */
    public long mHandle;

    // AB 字段
    public boolean mEnableFaceDetect;

    /**
     * updateABConfig runs first so the face-detect flag is ready, and nativeCreate runs before
     * setCallbackClient because that call returns early while mHandle is zero.
     */
    public LERecorderLite() {
        updateABConfig();
        mHandle = nativeCreate();
        mCallbackClient.setOpenGLCallback(new LECallbackClient.OpenGLCallback() {
            @Override
            public void updateTexture() {
                // The holder may have no SurfaceTexture before init or after release, so the
                // update is skipped rather than dereferencing null.
                if (mTextureHolder != null && mTextureHolder.getSurfaceTexture() != null) {
                    mTextureHolder.getSurfaceTexture().updateTexImage();
                }
            }

            @Override
            public long getTimestamp() {
                // Converts elapsed time to microseconds: nanoTime divided by 1e6 gives
                // milliseconds, the start time is subtracted, and the result is multiplied by
                // 1000, so 2.5 ms after start yields 2500.
                return (long) ((System.nanoTime() / 1e6 - mTextureHolder.getStartTimeMs()) * 1000.0);
            }

            @Override
            public int onEnvCreated(int handle) {
                VELogger.logError(TAG, "OpenGL env created");
                // Creating the texture here ties it to the moment native code reports its render
                // environment; startCameraPreview does nothing while getSurfaceTexture is still
                // null.
                mTextureHolder.init();
                if (mCommonCallback != null) {
                    mCommonCallback.onInfo(1000, 0, 0.0f, "Render Env Created.");
                }
                return 0;
            }

            @Override
            public void playAudioSample(byte[] data) {
                if (mHandle == 0) {
                    return;
                }
                nativePlayAudioSample(mHandle, data);
            }
        });

        mCallbackClient.setCommonCallback(new InfoCallback() {
            @Override
            public void onInfo(int event, long ret, double value, String message) {
                // Cases that end in break are also forwarded unchanged to mCommonCallback below;
                // cases that end in return either swallow the event or rewrite it.
                switch (event) {
                    case 1001:
                        // Microphone capture waits for this native signal instead of starting in
                        // the constructor.
                        startAudioCapture();
                        break;
                    case 1002:
                        // Destroying the effect and clearing the field lets the next
                        // getVideoProcessor build and register a fresh one.
                        mTextureHolder.release();
                        if (mStickerProcessor != null) {
                            mStickerProcessor.destroyEffect();
                            mStickerProcessor = null;
                        }
                        break;
                    case 1007:
                        previewRenderFps = value;
                        break;
                    case 1008:
                        recordRenderFps = value;
                        break;
                    case 1009:
                        recordWriteFps = value;
                        break;
                    case 1010:
                        previewLagNoramlCount = ret;
                        break;
                    case 1011:
                        previewLagSeriousCount = ret;
                        break;
                    case 1012:
                        previewLagTotalDuration = value;
                        break;
                    case 2003:
                        // Completes the move from STARTING to RECORDING that startRecord began;
                        // stopRecord accepts calls only after this.
                        updateState(RECORDING);
                        VELogger.logError(TAG, "start record callback... ret " + ret);
                        break;
                    case 2004:
                    case 2005:
                        // 2004 与 2005 两个回调都到达后才算完全停止
                        synchronized (mLock) {
                            // Worked case: 2005 arrives with ret -1 and is stored, then 2004
                            // arrives with 0 and takes the stored -1. In the reverse order the
                            // second call keeps its own 2005 ret, so the ret passed on is the one
                            // from 2005 either way, always reported as event 2004.
                            mStopRecordCount++;
                            if (mStopRecordCount < 2) {
                                mStopRecordRet = ret;
                                return;
                            }
                        }

                        // State returns to IDLE before the client is notified, so a startRecord
                        // issued from within that callback passes the state check.
                        updateState(IDLE);
                        if (event == 2004) {
                            ret = mStopRecordRet;
                        }
                        VELogger.logError(TAG, "stop record callback... ret " + ret);
                        if (mCommonCallback != null) {
                            mCommonCallback.onInfo(2004, ret, value, message);
                        }
                        // Flushes the record monitor once per full stop; initRecord resets it.
                        RecordManager.getInstance().flush();
                        return;

                    case 4000:
                        // Event 4000 means the encoder failed to start: recording and microphone
                        // capture stop, state returns to IDLE, and the client gets a 2003 with the
                        // same ret instead of the 4000 itself.
                        mCallbackClient.stopRecord();
                        if (mVEAudioCapture != null) {
                            mVEAudioCapture.stopCapture();
                        }
                        updateState(IDLE);
                        if (mCommonCallback != null) {
                            mCommonCallback.onInfo(2003, ret, 0, "Start record failed to init encoder");
                        }
                        return;

                    default:
                        break;
                }

                if (mCommonCallback != null) {
                    mCommonCallback.onInfo(event, ret, value, message);
                }
            }
        });
        // Registered only after both callbacks are set, so native code receives the client fully
        // configured.
        setCallbackClient(mCallbackClient);
        // Only adds the audio listener; capture starts later, on event 1001.
        createAudioCapture();
        mTextureHolder.setFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                // Frames are dropped until the native handle, a camera with a preview size and
                // record settings with a video size all exist, that is, until startCameraPreview
                // and initRecord have run.
                if (mHandle == 0 || mCamera == null || mCamera.getPreviewSize() == null) {
                    return;
                }

                if (mRecorderSettings == null || mRecorderSettings.getVideoSize() == null) {
                    return;
                }

                // Passes the camera preview size as the source and the record video size as the
                // canvas; the last argument is the camera's running state.
                LERecorderLite.this.nativeNotifyCameraFrameAvailable(mHandle,
                        mTextureHolder.getTextureId(),
                        mCamera.getRotation(),
                        mCamera.getPreviewSize().width,
                        mCamera.getPreviewSize().height,
                        mRecorderSettings.getVideoSize().width,
                        mRecorderSettings.getVideoSize().height,
                        mCamera.isRunning());
            }
        });
    }

    public static native Map<String, String> nativeGetMapByType();

    public static native void nativeReset();

    public static native void nativePlayAudioSample(long handle, byte[] datas);

    public long getPreviewLagNormalCount() {
        return previewLagNoramlCount;
    }

    public long getPreviewLagSeriousCount() {
        return previewLagSeriousCount;
    }

    public double getPreviewLagTotalDuration() {
        return previewLagTotalDuration;
    }

    public double getPreviewRenderFps() {
        return previewRenderFps;
    }

    public double getRecordRenderFps() {
        return recordRenderFps;
    }

    public double getRecordWriteFps() {
        return recordWriteFps;
    }

    /**
     * Reads a named integer from the native recorder; getStatus and getRecordedClipCount use the
     * keys RecorderStatus and ClipCount.
     */
    public int getInt(String key) {
        return nativeGetInt(mHandle, key);
    }

    public int getStatus() {
        return nativeGetInt(mHandle, "RecorderStatus");
    }

    public static void reset() {
        nativeReset();
    }

    public static Map<String, String> getMapByType() {
        return nativeGetMapByType();
    }

    public long getMediaTime() {
        return nativeGetLong(mHandle, "MediaTime");
    }

    public void setCallbackClient(LECallbackClient callbackClient) {
        if (mHandle == 0) {
            return;
        }

        nativeSetCallbackClient(mHandle, callbackClient);
    }

    /**
     * Returns -1 when the native recorder is gone, otherwise the native result.
     */
    public int setDisplaySurface(Surface surface) {
        if (mHandle == 0) {
            return -1;
        }

        return nativeSetDisplaySurface(mHandle, surface);
    }

    public int addTrack(int type, VETrackParams trackParams) {
        if (mHandle == 0) {
            return -1;
        }

        return nativeAddTrack(mHandle, type, trackParams);
    }

    public void removeTrack(int clipId, int delMode) {
        if (mHandle == 0) {
            return;
        }

        nativeRemoveTrack(mHandle, clipId, delMode);
    }


    /**
     * The check and the move to STARTING share one lock, so of two concurrent calls only one gets
     * past; the other receives event 2003 with -105.
     */
    public void startRecord(double speed) {
        synchronized (mStateLock) {
            if (mState != IDLE) {
                VELogger.logWarn(TAG, "Recorder is still recording! State: " + mState);
                if (mCommonCallback != null) {
                    mCommonCallback.onInfo(2003, -105, 0.0f, "Error state");
                }
                return;
            }
            updateState(STARTING);
        }
        synchronized (mLock) {
            // Resetting the count makes this recording's stop wait for two new callbacks, not ones
            // left over from an earlier stop.
            mStopRecordCount = 0;
        }
        if (mHandle == 0) {
            return;
        }

        nativeStartRecord(mHandle, speed);
    }

    /**
     * Only a RECORDING recorder can stop, so a stop issued while still STARTING, before event 2003
     * arrives, is rejected with 2004 and -105.
     */
    public void stopRecord() {
        synchronized (mStateLock) {
            if (mState != RECORDING) {
                VELogger.logWarn(TAG, "Recorder is not recording! State: " + mState);
                if (mCommonCallback != null) {
                    mCommonCallback.onInfo(2004, -105, 0.0f, "Error state");
                }
                return;
            }
            updateState(STOPPING);
        }
        mCallbackClient.stopRecord();
        if (mVEAudioCapture != null) {
            mVEAudioCapture.stopCapture();
        }
        if (mHandle == 0) {
            return;
        }

        nativeStopRecord(mHandle);
    }

    /**
     * Releases audio capture, then asks native code to stop preview with 2000 as its timeout
     * argument.
     */
    public void stopPreview() {
        if (mVEAudioCapture != null) {
            mVEAudioCapture.release();
        }
        if (mHandle == 0) {
            return;
        }

        VELogger.logError(TAG, "stopPreview start: timeoutUs: " + 2000 + "ms");
        nativeStopPreview(mHandle, 2000);
    }

    // ABTest
    private void updateABConfig() {
        mEnableFaceDetect = ConfigManager2.getInstance().getBoolean("velite_enable_face_detect", false);
    }

    /**
     * The effect type and fit mode go to native code as ordinals; a settings object with a null
     * size or null enums throws NullPointerException here.
     */
    public void getFrame(VEGetFrameSettings getFrameSettings) {
        int width = getFrameSettings.getSize().width;
        int height = getFrameSettings.getSize().height;
        VEGetFrameSettings.VEGetFrameEffectType effectType = getFrameSettings.getEffectType();
        VEGetFrameSettings.VEGetFrameFitMode fitMode = getFrameSettings.getFitMode();
        nativeGetFrame(mHandle, width, height, effectType.ordinal(), fitMode.ordinal());
    }

    /**
     * Teardown order matters: the frame listener is detached first so new frames stop being
     * forwarded, the audio listener is removed before the hub is released and destroyed, and
     * mHandle is zeroed last so later guarded calls become no-ops.
     */
    public void onDestroy() {
        VELogger.logError(TAG, "recorder onDestroy");

        mTextureHolder.setFrameAvailableListener(null);
        if (mVEAudioCapture != null) {
            mVEAudioCapture.removeListener(mLEAudioCallback);
            mVEAudioCapture.release();
            mVEAudioCapture.destroy();
        }

        mCallbackClient.destroy();
        if (mHandle != 0) {
            nativeRelease(mHandle);
        }
        mHandle = 0;
    }

    /**
     * Settings are stored before the native init because the frame listener and getVideoProcessor
     * read the video size from them; a null recordSettings throws at getVideoSize.
     */
    public void initRecord(RecorderSettings recordSettings, Context context, String workSpace) {
        this.mRecorderSettings = recordSettings;
        mCallbackClient.setRecorderSettings(mRecorderSettings);
        this.mWorkspace = workSpace;
        // Clears the record monitor for a new session; each full stop flushes it.
        RecordManager.getInstance().reset();

        // 获取分辨率
        VESize size = recordSettings.getVideoSize();

        // 初始化Track录制的流程
        if (mHandle != 0) {
            nativeInitRecord(mHandle, workSpace, size.width, size.height);
        }
    }

    public void startPreview(Surface surface) {
        if (mHandle == 0) {
            return;
        }

        nativeStartPreview(mHandle, surface);
    }

    public void clearRecordedClips() {
        nativeClearRecordedClips(mHandle);
    }

    public List<MediaInfo> getMediaInfoList() {
        return nativeGetMediaInfoList(mHandle);
    }

    public int getRecordedClipCount() {
        return getInt("ClipCount");
    }

    public void removeLastRecordedClip() {
        nativeRemoveLastRecordedClip(mHandle);
    }

    public void tryRestore(List<MediaInfo> mediaInfoList) {
        nativeTryRestore(mHandle, mediaInfoList);
    }

    public void enableMic(boolean enable) {
        if (mHandle == 0) {
            return;
        }

        nativeEnableMic(mHandle, enable);
    }

    /**
     * getVideoProcessor runs first so that an effect is registered with native code before the
     * duet sticker is swapped in.
     */
    public void replaceDuetSticker(String stickerRootPath, String maskImagePath, String audioPath) {
        if (mHandle == 0) {
            return;
        }

        getVideoProcessor();
        nativeReplaceDuetSticker(mHandle, stickerRootPath, maskImagePath, audioPath);
    }

    /**
     * Each timeList entry is decoded as an image through the content resolver and paired with the
     * pathList entry at the same index, so pathList must be at least as long. Failures are skipped
     * in both lists, keeping them aligned: with three entries and the second failing, frames 0 and
     * 2 go with paths 0 and 2. Returns -108 without a native recorder.
     */
    public int addImages(List<String> pathList, List<String> timeList) {
        if (mHandle == 0) {
            return -108;
        }

        getVideoProcessor();

        Context context = VERuntime.getInstance().getContext();
        ContentResolver cr = context.getContentResolver();
        List<VEFrameLite> frameLites = new ArrayList<>();
        List<String> filterList = new ArrayList<>();
        for (int i = 0; i < timeList.size(); i++) {
            Bitmap bitmap = VEImageUtils.decodeBitmap(cr, timeList.get(i), null);
            if (bitmap == null) {
                VELogger.logDebug(TAG, "bitmap is null");
                continue;
            }
            VEFrameLite frameLite = VEFrameLite.createByteBufferFrame(bitmap, 0);
            if (frameLite == null) {
                VELogger.logDebug(TAG, "frame is null");
                continue;
            }
            frameLites.add(frameLite);
            filterList.add(pathList.get(i));
        }

        return nativeUpdateFixedImages(mHandle, filterList.toArray(new String[0]), frameLites.toArray(new VEFrameLite[0]));
    }

    /**
     * Created lazily by reflection; when createInstance gives null, the field stays null, null is
     * returned and the next call tries again. initRecord must have run first, since the video size
     * comes from mRecorderSettings.
     */
    public EffectProcessor getVideoProcessor() {
        if (mStickerProcessor == null) {
            mStickerProcessor = (EffectProcessor) ReflectUtils
                    .createInstance("com.ss.android.vesdklite.processor.VEStickerProcessor", new Class[]{}, new Object[]{});
            if (mStickerProcessor != null) {
                mStickerProcessor.initEffect(mRecorderSettings.getVideoSize().width, mRecorderSettings.getVideoSize().height);
                mStickerProcessor.enableFaceDetect(mEnableFaceDetect);
                // Hands the effect's native handle to the recorder so that rendering uses it.
                nativeSetEffect(mHandle, mStickerProcessor.getHandle());
            }
        }
        return mStickerProcessor;
    }

    /**
     * Ignored when camera is null or the texture is not yet created; after that, the camera
     * delivers frames into mTextureHolder, whose listener forwards them to native code.
     */
    public void startCameraPreview(CameraSource camera) {
        if (camera != null && mTextureHolder.getSurfaceTexture() != null) {
            this.mCamera = camera;
            camera.setFrameListener(mTextureHolder);
        }
    }

    private void createAudioCapture() {
        mVEAudioCapture = new AudioRecorderHub();
        mLEAudioCallback = new AudioCaptureCallback() {
            @Override
            public void onAudioSample(AudioSample audioSample) {
                if (mHandle == 0) {
                    return;
                }

                // The payload is cast to ByteBufferPayload; a null sample or payload is sent as a
                // null buffer of length 0.
                if (audioSample != null && audioSample.getPayload() != null) {
                    LERecorderLite.this.nativeSendData(mHandle,
                            ((AudioSample.ByteBufferPayload) audioSample.getPayload()).getBuffer(),
                            audioSample.getLength());
                } else {
                    LERecorderLite.this.nativeSendData(mHandle, null, 0);
                }
            }

            @Override
            public void onAudioEvent(int event, int ret, double value, Object obj) {
                // Event 1012 with ret 0 carries the capture settings, which configure the native
                // audio input's rate, channels and sample width.
                if (event == 1012 && ret == 0) {
                    CaptureSettings captureSetting = (CaptureSettings) obj;
                    if (mHandle != 0) {
                        LERecorderLite.this.nativeInitAudio(mHandle,
                                captureSetting.getSampleRate(),
                                captureSetting.getChannelCount(),
                                captureSetting.getBitsPerSample());
                    }
                }
            }
        };
        mVEAudioCapture.addListener(mLEAudioCallback);
    }

    private void startAudioCapture() {
        if (mVEAudioCapture != null) {
            // Extra flag 1 is set on otherwise default settings; when init fails, capture is not
            // started and only a debug line is logged.
            CaptureSettings captureSettings = new CaptureSettings.Builder()
                    .setExtraFlags(1)
                    .getSettings();
            int res = mVEAudioCapture.init(captureSettings);
            if (res == 0) {
                mVEAudioCapture.startCapture();
            } else {
                VELogger.logDebug(TAG, "audio capture init failed %d" + res);
            }
        }
    }

    /**
     * Setting the current state again is a logged no-op, so a repeated event such as a second 2003
     * changes nothing.
     */
    private void updateState(int newState) {
        synchronized (mStateLock) {
            if (mState == newState) {
                VELogger.logWarn(TAG, "No need to change state " + mState);
                return;
            } else {
                VELogger.logError(TAG, "Update recorder state: " + mState + " -> " + newState);
                mState = newState;
            }
        }
    }

    private void stopAndReleaseAudioCapture() {
        if (mVEAudioCapture != null) {
            mVEAudioCapture.stopCapture();
            mVEAudioCapture.release();
        }
    }

    /**
     * Receives the events forwarded from the internal common callback, including the rewritten
     * 2003 and 2004 reports.
     */
    public void setCommonCallback(InfoCallback infoCallback) {
        this.mCommonCallback = infoCallback;
    }

    public void setGetFrameCallback(GetFrameCallback getFrameCallback) {
        mCallbackClient.setGetFrameCallback(getFrameCallback);
    }

    public void setInfoCallback(InfoCallback2 infoCallback) {
        mCallbackClient.setInfoCallback(infoCallback);
    }

    public InfoCallback mCommonCallback;


    private native void nativeSetCallbackClient(long lerecorder, LECallbackClient client);

    private native void nativeGetFrame(long lerecorder, int width, int height, int effectType, int fitMode);

    // 获取 LERecoerderLite 长整数
    private native long nativeGetLong(long lerecorder, String key);

    private native long nativeCreate();

    private native void nativeRelease(long lerecorder);

    // 初始化录制
    private native void nativeInitRecord(long lerecorder, String workspace, int width, int height);

    // 开始预览
    private native void nativeStartPreview(long lerecorder, Surface surface);

    // 停止预览
    private native void nativeStopPreview(long lerecorder, int timeUs);

    // 设置预览的surface
    private native int nativeSetDisplaySurface(long lerecorder, Surface surface);

    // 开始编码
    private native void nativeStartRecord(long lerecorder, double speed);

    // 停止编码
    private native void nativeStopRecord(long lerecorder);

    // 添加Track
    private native int nativeAddTrack(long lerecorder, int trackIndex, VETrackParams trackParams);

    // 移除Track
    private native void nativeRemoveTrack(long lerecorder, int clipId, int deleteMode);

    // 初始化音频
    private native int nativeInitAudio(long lerecorder, int samplerate, int numChannels, int bytesPerSample);

    // 发送音频数据
    private native int nativeSendData(long lerecorder, ByteBuffer buf, int length);

    /**
     * isEncoderPrepared receives mCamera.isRunning() from the frame listener.
     */
    private native void nativeNotifyCameraFrameAvailable(long lerecorder,
                                                         int textureId,
                                                         int cameraRotation,
                                                         int cameraWidth,
                                                         int cameraHeight,
                                                         int canvasWidth,
                                                         int canvasHeight,
                                                         boolean isEncoderPrepared);

    private native void nativeSetEffect(long lerecorder, long effectPtr);

    // 获取某个特定类型的值
    private native int nativeGetInt(long lerecorder, String key);

    private native List<MediaInfo> nativeGetMediaInfoList(long lerecorder);

    private native void nativeRemoveLastRecordedClip(long lerecorder);

    private native void nativeClearRecordedClips(long lerecorder);

    private native void nativeTryRestore(long lerecorder, List<MediaInfo> mediaInfoList);

    // 打开关闭麦克风
    private native void nativeEnableMic(long lerecorder, boolean enable);

    // Duet 特效替换
    private native void nativeReplaceDuetSticker(long lerecorder, String workspace, String duetSticker, String duetFilter);

    private native int nativeUpdateFixedImages(long handle, String[] paths, VEFrameLite[] frames);
}
