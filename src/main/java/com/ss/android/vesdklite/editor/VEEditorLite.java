/*
 * Drives preview, frame capture and export over one VEMediaController and one VESequenceLite.
 * initScene builds the sequence from a SceneParam and binds it to the controller; until it
 * succeeds, almost every public method returns early with -105, 0, null or nothing. Playback and
 * track changes synchronize on this editor, so they cannot interleave with updateScene, which
 * swaps in a new sequence and rebinds each invoker to it. Surface events arrive through the
 * SurfaceHolder callback or direct on* calls and feed the controller's surface and the fitted
 * display size. Timing fields record init, first play or seek, and first frame, and
 * postFirstFrameDrawEvent reports them once.
 */
package com.ss.android.vesdklite.editor;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ss.android.vesdklite.callback.InfoCallback;
import com.ss.android.vesdklite.config.ConfigManager2;
import com.ss.android.vesdklite.editor.controller.VEMediaController;
import com.ss.android.vesdklite.editor.controller.VEState;
import com.ss.android.vesdklite.editor.encode.param.VECompileParam;
import com.ss.android.vesdklite.editor.invoker.LE2DStickerInvoker;
import com.ss.android.vesdklite.editor.model.SceneParam;
import com.ss.android.vesdklite.editor.model.VESequenceLite;
import com.ss.android.vesdklite.editor.output.VEDisplayState;
import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.moniter.ApplogEvents;
import com.ss.android.vesdklite.runtime.VERuntime;
import com.ss.android.vesdklite.utils.ReflectUtils;
import com.ss.android.vesdklite.utils.VEImageUtils;
import com.ss.android.vesdklite.utils.VEResolution;

import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class VEEditorLite {

    public static final String TAG = "VEEditorLite";

    /**
     * The surfaceDestroyed callback takes this lock while it checks mIsDestroying, so that the
     * check and onSurfaceDestroyed run as one step relative to any other holder of the lock.
     */
    public final Object mDestroyLock = new Object();

    public static final int TETrackIndex_Default = -1;
    public static final int TETrackType_Video = 0;
    public static final int TETrackType_Audio = 1;

    /**
     * Replaced by a new instance on re-init and set to null when initScene fails to add the clip.
     */
    public VEMediaController mVideoController;
    /**
     * Replaced by updateScene and by re-init; each invoker has to be rebound whenever this
     * reference changes.
     */
    public VESequenceLite veSequenceLite;
    /**
     * While true, surfaceDestroyed callbacks return without touching the controller; it is read
     * under mDestroyLock.
     */
    public AtomicBoolean mIsDestroying = new AtomicBoolean(false);
    /**
     * Set only at the end of a successful initScene, and cleared by a failed initScene and by
     * destory.
     */
    public boolean mIsEditorInit = false;
    public VEResolution mInitSize;


    public VEMediaController getVeController() {
        return mVideoController;
    }

    public VESequenceLite getVeSequenceLite() {
        return veSequenceLite;
    }

    /**
     * Offscreen editor: there is no SurfaceView, so no holder callback is registered.
     */
    public VEEditorLite() {
        this(null, false);
    }

    /**
     * getImages hands this to VEMediaController.getImages unchanged.
     */
    public interface ImageCallback {
        int onFrameReceived(ByteBuffer buffer, int width, int height, int frameIndex, boolean lastflag);
    }


    /**
     * On a second call the old sequence and controller are torn down and replaced before the clip
     * is added; after success the cached surface, its size and each invoker are rebound to the new
     * objects. A first call skips that rebinding, since nothing is attached yet. Returns -100 for
     * an invalid param, or addClipToTrack's negative code, which leaves the editor uninitialised.
     */
    public int initScene(SceneParam param) {
        VELogger.error(TAG, "initScene... ");
        // Start point for the first-frame report; it is taken before validation, so it resets on
        // every call.
        mlInitTimeMS = System.currentTimeMillis();
        if (param.isInvalid()) {
            VELogger.error(TAG, "TER_INVALID_PARAM, ret: " + 0);
            return -100;
        }
        // Captured before any state changes, so that the rebinding step below knows whether old
        // attachments exist.
        boolean reInit = mIsEditorInit;
        if (mIsEditorInit) {
            veSequenceLite.clearAll();
            mVideoController.stop();
            mVideoController.release();
            mVideoController = new VEMediaController();
            veSequenceLite = new VESequenceLite();
            // The new controller starts without a callback; reattaching the stored wrapper keeps
            // info events reaching the user.
            if (mUserCommonInfoCallback != null) {
                mVideoController.setInfoCallback(mUserCommonInfoCallback);
            }
        }
        int ret = veSequenceLite.addClipToTrack(param);
        if (ret < 0) {
            VELogger.error(TAG, "createScence failed, ret: " + ret);
            // The editor returns to the uninitialised state, so guarded methods return early until
            // initScene succeeds.
            mVideoController = null;
            veSequenceLite = null;
            mIsEditorInit = false;
            return ret;
        }
        mVideoController.setSequence(veSequenceLite);
        mVideoController.init();
        if (reInit) {
            if (mSurface != null) {
                mVideoController.setSurface(mSurface);
                // The size is forwarded only when both dimensions are non-zero; 0x0 is the value
                // before any surface change.
                if (mSurfaceSize.mWidth != 0 && mSurfaceSize.mHeight != 0) {
                    mVideoController.setSurfaceSize(mSurfaceSize.mWidth, mSurfaceSize.mHeight);
                }
            }
            if (stickerInvoker != null) {
                stickerInvoker.setSequence(veSequenceLite);
            }
            if (sticker2DInvoker != null) {
                sticker2DInvoker.setSequence(veSequenceLite);
            }
            if (transitionInvoker != null) {
                transitionInvoker.applySequence(veSequenceLite);
            }
            if (timeEffectInvoker != null) {
                timeEffectInvoker.setSequence(veSequenceLite);
            }
        }
        // Set before getInitSize, which returns null while this flag is false.
        mIsEditorInit = true;
        mInitSize = getInitSize();
        updateInitDisplaySize();
        return ret;
    }

    /**
     * Builds and validates a new sequence first, so a bad param leaves the current one untouched.
     * copyFrom takes the current sequence as its source. Under the editor lock the controller is
     * paused, the sequence is swapped, every invoker is rebound and playback seeks to the new
     * start.
     */
    public int updateScene(SceneParam param) {
        if (!mIsEditorInit) {
            return -105;
        }
        VELogger.info(TAG, "updateScence... " + param.toString());
        if (param.isInvalid()) {
            VELogger.error(TAG, "TER_INVALID_PARAM, ret: " + 0);
            return -100;
        }
        VESequenceLite veSequence = new VESequenceLite();
        int ret = veSequence.addClipToTrack(param);
        if (ret < 0) {
            VELogger.error(TAG, "updateScence failed, ret: " + ret);
            return ret;
        }
        veSequence.copyFrom(veSequenceLite);
        synchronized (this) {
            mVideoController.pause();
            veSequenceLite = veSequence;
            if (mVideoController != null) {
                mVideoController.setSequence(veSequenceLite);
            }
            if (stickerInvoker != null) {
                stickerInvoker.setSequence(veSequenceLite);
            }
            if (sticker2DInvoker != null) {
                sticker2DInvoker.setSequence(veSequenceLite);
            }
            if (transitionInvoker != null) {
                transitionInvoker.applySequence(veSequenceLite);
            }
            if (timeEffectInvoker != null) {
                timeEffectInvoker.setSequence(veSequenceLite);
            }
            mInitSize = getInitSize();
            // setScenceInOut stores in*1000 in the sequence but seeks to in, so sequence times are
            // 1000 times finer than seek's unit; the start time is divided by 1000 here for that
            // reason.
            mVideoController.seek(veSequenceLite.getStartTime() / 1000, 0);
        }
        return ret;
    }

    public void onSurfaceDestroyed() {
        if (!mIsEditorInit) {
            return;
        }
        VELogger.warn(TAG, "surfaceDestroyed...");
        // The cached surface is cleared, so a later re-init does not rebind a destroyed surface.
        mSurface = null;
        mVideoController.setSurface((Surface) null);
    }

    public int pause() {
        if (!mIsEditorInit) {
            return -105;
        }
        VELogger.info(TAG, "pause...");
        // Controller calls lock on this editor, so they cannot run while updateScene is swapping
        // the sequence.
        synchronized (this) {
            return mVideoController.pause();
        }
    }

    public int prepare() {
        if (!mIsEditorInit) {
            return -105;
        }
        VELogger.info(TAG, "prepare...");
        synchronized (this) {
            // false is the preview path; compile passes true.
            return mVideoController.prepare(false);
        }
    }

    public int stop() {
        if (!mIsEditorInit) {
            return -105;
        }
        VELogger.info(TAG, "stop...");
        synchronized (this) {
            return mVideoController.stop();
        }
    }

    /**
     * Stops and releases the controller and clears the sequence without taking the editor lock.
     * The objects stay referenced, and the cleared flag makes guarded methods return early.
     */
    public int destory() {
        if (!mIsEditorInit) {
            return -105;
        }
        VELogger.info(TAG, "destory...");
        mVideoController.stop();
        mVideoController.release();
        veSequenceLite.clearAll();
        mIsEditorInit = false;
        VELogger.info(TAG, "destory...done");
        return 0;
    }

    public VEResolution getDisplaySize() {
        if (!mIsEditorInit) {
            return null;
        }
        VELogger.info(TAG, "getDisplaySize... " + "width: " + mInitDisplaySize.mWidth + ", height: " + mInitDisplaySize.mHeight);
        // Returns the shared instance, not a copy, so later updateInitDisplaySize calls change
        // what the caller holds.
        return mInitDisplaySize;
    }

    public VEResolution getInitSize() {
        if (!mIsEditorInit) {
            return null;
        }
        // Asked of the sequence on every call, so it reflects the latest scene and resolution
        // settings.
        VEResolution resolution = veSequenceLite.getPreviewResolution();
        VELogger.info(TAG, "getInitSize... width: " + resolution.mWidth +
                ", height: " + resolution.mHeight);
        return resolution;
    }

    public FilterEditor getStickerInvoker() {
        // The constructor already tries to create this; it is retried only while it is null and
        // effects are enabled, so it can still return null.
        if (stickerInvoker == null && VERuntime.isEffectEnabled) {
            stickerInvoker = (FilterEditor) ReflectUtils.newInstance(
                    "com.ss.android.vesdklite.editor.invoker.LEStickerInvoker",
                    new Class[]{VEEditorLite.class},
                    new Object[]{this});
        }
        return stickerInvoker;
    }

    public VEResolution getSurfaceSize() {
        if (!mIsEditorInit) {
            return null;
        }
        // Unlike getDisplaySize, this returns a new object, so callers cannot change mSurfaceSize.
        VEResolution size = new VEResolution(mSurfaceSize.mWidth, mSurfaceSize.mHeight);
        VELogger.info(TAG, "getSurfaceSize... width: " + size.mWidth + ", height: " + size.mHeight);
        return size;
    }

    public SequenceTarget getTimeEffectInvoker() {
        // Retried only while null and time effects are enabled.
        if (timeEffectInvoker == null && VERuntime.isTimeEffectEnabled) {
            timeEffectInvoker = (SequenceTarget) ReflectUtils.newInstance(
                    "com.ss.android.vesdklite.editor.invoker.LETimeEffectInvoker",
                    new Class[]{VEEditorLite.class},
                    new Object[]{this});
        }
        return timeEffectInvoker;
    }

    public SequenceListener getTransitionInvoker() {
        if (transitionInvoker == null && VERuntime.isEffectEnabled) {
            transitionInvoker = (SequenceListener) ReflectUtils.newInstance(
                    "com.ss.android.vesdklite.editor.invoker.VETransitionInvoker",
                    new Class[]{VEEditorLite.class},
                    new Object[]{this});
        }
        return transitionInvoker;
    }


    public int play() {
        if (!mIsEditorInit) {
            return -105;
        }
        VELogger.info(TAG, "play...");
        // Recorded once; postFirstFrameDrawEvent prefers it over the first seek time.
        if (mlFirstPlayTimeMS < 0) {
            mlFirstPlayTimeMS = System.currentTimeMillis();
        }
        synchronized (this) {
            return mVideoController.start();
        }
    }

    /**
     * Helpers bound to the current sequence. The reflectively created ones are null-checked
     * wherever they are rebound.
     */
    public FilterEditor stickerInvoker = null;
    public InfoStickerInvoker sticker2DInvoker = null;
    public SequenceListener transitionInvoker = null;
    public SequenceTarget timeEffectInvoker = null;


    /**
     * Unlike the lazy getters, this ignores the VERuntime flags. Only the 2D sticker invoker is
     * constructed directly; the others are created by class name with this editor as the sole
     * constructor argument.
     */
    private void createWrapperInvokers() {
        sticker2DInvoker = new LE2DStickerInvoker(this);
        stickerInvoker = (FilterEditor) ReflectUtils.newInstance(
                "com.ss.android.vesdklite.editor.invoker.LEStickerInvoker",
                new Class[]{VEEditorLite.class},
                new Object[]{this});
        transitionInvoker = (SequenceListener) ReflectUtils.newInstance(
                "com.ss.android.vesdklite.editor.invoker.VETransitionInvoker",
                new Class[]{VEEditorLite.class},
                new Object[]{this});
        timeEffectInvoker = (SequenceTarget) ReflectUtils.newInstance(
                "com.ss.android.vesdklite.editor.invoker.LETimeEffectInvoker",
                new Class[]{VEEditorLite.class},
                new Object[]{this});
    }

    public int getOriginalAudioIndex() {
        if (!mIsEditorInit) {
            // Before init this returns 0, which callers cannot tell apart from a real index 0.
            return 0;
        }
        return veSequenceLite.getAudioTrackIndex();
    }

    public VEState getVEState() {
        // Not guarded by mIsEditorInit; the controller's state is converted through its int value.
        return VEState.valueOf(mVideoController.getState().getValue());
    }

    public void onSurfaceCreated(Surface surface) {
        // A surface created before initScene is not cached, and initScene's first run binds no
        // surface, so preview needs a surface event after init.
        if (!mIsEditorInit) {
            return;
        }
        VELogger.warn(TAG, "surfaceCreated...");
        mSurface = surface;
        mVideoController.setSurface(surface);
    }

    /**
     * Fits the preview's aspect inside the surface: one side fills the surface and the other is
     * scaled by the preview's proportions. The result is written into the existing
     * mInitDisplaySize object.
     */
    public void updateInitDisplaySize() {
        mInitSize = veSequenceLite.getPreviewResolution();
        if (mInitSize == null || mSurfaceSize == null) {
            return;
        }
        if (mInitSize.ratio() > mSurfaceSize.ratio()) {
            mInitDisplaySize.mWidth = mSurfaceSize.mWidth;
            // Example: preview 1280x720 on a 1080x1920 surface, if ratio() selects this branch:
            // width 1080, height (int)(1080/1.7778) = 607.
            mInitDisplaySize.mHeight = (int) (mSurfaceSize.mWidth / ((float) mInitSize.mWidth / mInitSize.mHeight));
        } else {
            mInitDisplaySize.mHeight = mSurfaceSize.mHeight;
            // Example: preview 720x1280 on a 1080x1920 surface: height 1920, width
            // (int)(1920/1.7778) = 1080.
            mInitDisplaySize.mWidth = (int) (mSurfaceSize.mHeight / ((float) mInitSize.mHeight / mInitSize.mWidth));
        }
        VELogger.info(TAG, "updateInitDisplaySize... mInitDisplayWidth:" + mInitDisplaySize.mWidth + ", mInitDisplayHeight:" + mInitDisplaySize.mHeight);
    }

    /**
     * Width and height are 0 until the first surface change; initScene and onSurfaceChanged check
     * for that before forwarding.
     */
    public VEResolution mSurfaceSize = new VEResolution();
    public VEResolution mInitDisplaySize = new VEResolution();
    public boolean mFirstFrameDrawn = false;
    /**
     * -1 means not yet recorded. Each of these timings is set once, and postFirstFrameDrawEvent
     * reads them.
     */
    public long mlInitTimeMS = -1;
    public long mlFirstPlayTimeMS = -1;
    public long mlFirstFrameWithoutSurfaceTimeMS = -1;
    public long mlFirstSeekTimeMS = -1;

    public VEEditorLite(SurfaceView surfaceView) {
        this(surfaceView, true);
    }

    /**
     * Passing false for registerCallback leaves the caller to forward surface events through
     * onSurfaceCreated, onSurfaceChanged and onSurfaceDestroyed.
     */
    public VEEditorLite(SurfaceView surfaceView, boolean registerCallback) {
        if (surfaceView != null) {
            VELogger.info(TAG, "VEEditor surfaceView");
        } else {
            VELogger.info(TAG, "VEEditor offscreen");
        }
        mVideoController = new VEMediaController();
        veSequenceLite = new VESequenceLite();
        mSurfaceView = surfaceView;
        if (mSurfaceView != null && registerCallback) {
            mSurfaceView.getHolder().addCallback(mSurfaceCallback);
        }
        createWrapperInvokers();
    }

    /**
     * Bridges holder events to the on* methods, each of which does nothing before initScene
     * succeeds.
     */
    public SurfaceHolder.Callback2 mSurfaceCallback = new SurfaceHolder.Callback2() {
        @Override
        public void surfaceRedrawNeeded(SurfaceHolder holder) {
            VELogger.debug(TAG, "surfaceRedrawNeeded...");
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Surface surface = holder.getSurface();
            onSurfaceCreated(surface);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            synchronized (mDestroyLock) {
                if (mIsDestroying.get()) {
                    VELogger.warn(TAG, "surfaceDestroyed, is destroying, just return");
                    return;
                }
                onSurfaceDestroyed();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            VELogger.debug(TAG, String.format(Locale.US, "surfaceChanged: pixel format [%d], size [%d, %d]",
                    format, width, height));
            onSurfaceChanged(width, height);
        }
    };

    public void onSurfaceChanged(int width, int height) {
        if (!mIsEditorInit) {
            return;
        }
        VELogger.info(TAG, "onSurfaceChanged... " + width + ", " + height);
        // The display size is recomputed even for a 0 size, but only a non-zero size reaches the
        // controller.
        mSurfaceSize = new VEResolution(width, height);
        updateInitDisplaySize();
        if (width != 0 && height != 0) {
            mVideoController.setSurfaceSize(width, height);
        }
    }

    public int seek(long timeStamp, int seekMode) {
        if (!mIsEditorInit) {
            return -105;
        }
        VELogger.info(TAG, "seek... timeStamp: " + timeStamp + ", mode: " + seekMode);
        // Recorded once; postFirstFrameDrawEvent uses it when there was no play before the first
        // frame.
        if (mlFirstSeekTimeMS < 0) {
            mlFirstSeekTimeMS = System.currentTimeMillis();
        }
        synchronized (this) {
            return mVideoController.seek(timeStamp, seekMode);
        }
    }

    public void setMaxWidthHeight(int width, int height) {
        if (!mIsEditorInit) {
            return;
        }
        VELogger.error(TAG, "setMaxWidthHeight... width: " + width + ", height: " + height);
        veSequenceLite.setUserResolution(width, height);
    }

    public int setVolume(int type, float volume) {
        if (!mIsEditorInit) {
            return -105;
        }
        VELogger.info(TAG, "setVolume... trackIndex: " + type + ", value: " + volume);
        return veSequenceLite.setTrackSpeed(type, volume);
    }

    public void setWidthHeight(int width, int height) {
        if (!mIsEditorInit) {
            return;
        }
        VELogger.info(TAG, "setWidthHeight... width: " + width + ", height: " + height);
        veSequenceLite.setOutputSize(width, height);
    }

    public InfoCallback mUserCommonInfoCallback = null;

    /**
     * Wraps callback so that the editor records timing for two info codes before forwarding every
     * event unchanged; callback must be non-null. The wrapper is stored so that initScene can
     * reattach it to a replacement controller.
     */
    public void setOnInfoListener(final InfoCallback callback) {
        VELogger.info(TAG, "setOnInfoListener...");
        mUserCommonInfoCallback = new InfoCallback() {
            @Override
            public void onInfo(int infoType, long cost, double value, String desc) {
                switch (infoType) {
                    // first frame produced before any surface draw
                    case 4129:
                        // Kept only for the first such event, as the produce time in the report.
                        if (mlFirstFrameWithoutSurfaceTimeMS < 0) {
                            mlFirstFrameWithoutSurfaceTimeMS = System.currentTimeMillis();
                        }
                        break;
                    // first frame drawn
                    case 4097:
                        // Reported once per editor; the config value is cast to Boolean, so that
                        // config entry must hold one.
                        if (!mFirstFrameDrawn) {
                            mFirstFrameDrawn = true;
                            if ((Boolean) ConfigManager2.getInstance().getConfig("velite_applog_events_enabled").getValue()) {
                                postFirstFrameDrawEvent();
                            }
                        }
                        break;
                }
                callback.onInfo(infoType, cost, value, desc);
            }
        };
        if (mVideoController != null) {
            mVideoController.setInfoCallback(mUserCommonInfoCallback);
        }
    }

    public void setDisplayState(VEDisplayState displayState) {
        if (!mIsEditorInit) {
            return;
        }
        VELogger.info(TAG, "setDisplayState... " + displayState.toString());
        if (mVideoController != null) {
            mVideoController.setDisplayState(displayState);
        }
    }

    public void setIsLoopPlay(boolean isLoop) {
        if (!mIsEditorInit) {
            return;
        }
        VELogger.info(TAG, "setIsLoopPlay..." + isLoop);
        synchronized (this) {
            mVideoController.setLoopPlay(isLoop);
        }
    }

    public int deleteAudioTrack(int trackIndex) {
        if (!mIsEditorInit) {
            return -105;
        }
        VELogger.info(TAG, "deleteAudioTrack... index" + trackIndex);
        synchronized (this) {
            int ret = veSequenceLite.removeAudioTrack(trackIndex);
            if (ret != 0) {
                VELogger.error(TAG, "deleteAudioTrack failed, ret: " + ret);
                return ret;
            }
            VELogger.info(TAG, "deleteAudioTrack success... trackIndex: " + trackIndex);
            return ret;
        }
    }

    public Bitmap getCurrDisplayImage(final int width) {
        if (!mIsEditorInit) {
            return null;
        }
        VELogger.info(TAG, "getCurrDisplayImage... width:" + width);
        synchronized (this) {
            VEResolution pt = getInitSize();
            if (pt.mWidth <= 0 || pt.mHeight <= 0) {
                return null;
            }
            // A width of 0 or less, or one at least the preview width, gives the full preview
            // size; otherwise the height scales by integer division. Example: preview 1280x720 and
            // width 500 give height 360000/1280 = 281, which is rounded up to even, so 500x282.
            int bmpWidth = width <= 0 || width >= pt.mWidth ? pt.mWidth : width;
            int bmpHeight = width <= 0 || width >= pt.mWidth ? pt.mHeight : pt.mHeight * bmpWidth / pt.mWidth;
            if (bmpWidth % 2 == 1) {
                bmpWidth = bmpWidth + 1;
            }
            if (bmpHeight % 2 == 1) {
                bmpHeight = bmpHeight + 1;
            }
            Bitmap bitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
            mVideoController.captureFrame(bitmap);
            return bitmap;
        }
    }

    public InfoStickerInvoker get2DStickerInvoker() {
        if (sticker2DInvoker == null) {
            // Created directly, with no runtime flag check.
            sticker2DInvoker = new LE2DStickerInvoker(this);
        }
        return sticker2DInvoker;
    }

    public void setDisplayPos(int x, int y, int width, int height) {
        VELogger.info(TAG, "setDisplayPos... " + x + " " + y + " " + width + " " + height);
        // VEDisplayState takes the size before the position.
        setDisplayState(new VEDisplayState(width, height, x, y));
    }


    public void cancelGetImages() {
        if (!mIsEditorInit) {
            return;
        }
        VELogger.info(TAG, "cancelGetImages...");
        mVideoController.cancelGetImages();
    }


    public int getCurPosition() {
        if (!mIsEditorInit) {
            return 0;
        }
        // The sequence position is divided by 1000 into the unit that seek and setScenceInOut use.
        return (int) (veSequenceLite.getPlaybackPosition() / 1000);
    }

    public int getDuration() {
        if (!mIsEditorInit) {
            return 0;
        }
        return (int) (veSequenceLite.getMaxTrackLength() / 1000);
    }

    /**
     * in must be at least 0 and out greater than 0; both are stored in the sequence scaled by
     * 1000. With a SurfaceView and a position outside the new range, playback seeks to in.
     * Example: in 2000, out 5000, position 6000000 gives seek(2000, 0). That seek goes straight to
     * the controller, outside the lock, and is not counted as the first seek.
     */
    public int setScenceInOut(int in, int out) {
        if (!mIsEditorInit) {
            return -105;
        }
        if (in < 0 || out <= 0) {
            return -100;
        }
        VELogger.info(TAG, "setScenceInOut... inTime: " + in + ", outTime: " + out);
        synchronized (this) {
            veSequenceLite.setPlaybackRange(in * 1000L, out * 1000L);
        }
        if (mSurfaceView != null && ((veSequenceLite.getPlaybackPosition() < in * 1000L
                || veSequenceLite.getPlaybackPosition() > out * 1000L)) && getVeController() != null) {
            getVeController().seek(in, 0);
        }
        return 0;
    }

    public SurfaceView mSurfaceView;

    private Surface mSurface;

    public int getImages(int[] timeStampsMS, int imageWidth, int imageHeight, boolean clipImage, ImageCallback callback) {
        if (!mIsEditorInit) {
            // Returns 0 before init, not -105.
            return 0;
        }
        VELogger.info(TAG, "getImages...");
        VEResolution resolution = veSequenceLite.getPreviewResolution();
        // -1 for one dimension derives it from the preview aspect. Example: preview 1280x720,
        // height 180 and width -1 give 1280*180/720 = 320.
        if (imageWidth == -1) {
            imageWidth = resolution.mWidth * imageHeight / resolution.mHeight;
        } else if (imageHeight == -1) {
            imageHeight = resolution.mHeight * imageWidth / resolution.mWidth;
        }
        return mVideoController.getImages(timeStampsMS, imageWidth, imageHeight, clipImage, callback);
    }

    public int addAudioTrack(String path, int inTime, int outTime, int startTime, int endTime, boolean autoPlayback) {
        if (!mIsEditorInit) {
            return -105;
        }
        VELogger.info(TAG, "addAudioTrack... path: " + path + ", trimIn:" + inTime + ", trimOut:" + outTime + ", seqIn:" + startTime + ", seqOut:" + endTime);
        synchronized (this) {
            int trackIndex = veSequenceLite.addAudioTrack(path, inTime, outTime, startTime, endTime, autoPlayback);
            // Any negative track index from the sequence is returned as -1.
            if (trackIndex < 0) {
                VELogger.error(TAG, "addAudioTrack failed");
                return -1;
            }
            VELogger.info(TAG, "addAudioTrack... trackIndex: " + trackIndex);
            return trackIndex;
        }
    }

    public int updateAudioTrack(int trackIndex, int inTime, int outTime, int startTime, int endTime, boolean autoPlayback) {
        if (!mIsEditorInit) {
            return -105;
        }
        VELogger.info(TAG, "updateAudioTrack... index" + trackIndex + ", trimIn:" + inTime + ", trimOut:" + outTime + ", seqIn:" + startTime + ", seqOut:" + endTime);
        synchronized (this) {
            int ret = veSequenceLite.trimAudioTrack(trackIndex, inTime, outTime, startTime, endTime, autoPlayback);
            if (ret != 0) {
                VELogger.error(TAG, "deleteAudioTrack failed, ret: " + ret);
                return ret;
            }
            return ret;
        }
    }


    /**
     * Settles the output sizes, then restarts the controller in compile mode. An invalid encode
     * size falls back to the preview size, and an invalid watermark size falls back to the encode
     * size; both are then aligned with VEImageUtils.alignResolution to 16. The result is prepare's
     * code plus start's, which is 0 when both return 0; start still runs after a failed prepare.
     */
    public int compile(VECompileParam compileParam) {
        if (!mIsEditorInit) {
            return -105;
        }
        compileParam.adjustFpsForUpload(veSequenceLite);
        if (compileParam.adjustRemux(veSequenceLite)) {
            // When adjustRemux returns true, the first clip's resolution becomes the remux size.
            compileParam.getEncodeSettings().mRemuxRes = veSequenceLite.getFirstClipResolution();
        }
        if (!compileParam.getEncodeSettings().mVideoRes.isValid()) {
            compileParam.getEncodeSettings().mVideoRes = getInitSize();
        }
        if (!compileParam.getWaterEncodeSettings().mVideoRes.isValid()) {
            // This must follow the encode fallback above, so that the watermark size inherits the
            // settled encode size.
            compileParam.getWaterEncodeSettings().mVideoRes = compileParam.getEncodeSettings().mVideoRes;
        }
        compileParam.getEncodeSettings().mVideoRes = VEImageUtils.alignResolution(compileParam.getEncodeSettings().mVideoRes, 16);
        compileParam.getWaterEncodeSettings().mVideoRes = VEImageUtils.alignResolution(compileParam.getWaterEncodeSettings().mVideoRes, 16);
        veSequenceLite.useHighQuality = true;
        mVideoController.setCompileParam(compileParam);
        VELogger.info(TAG, "compile... param : " + compileParam.toString());
        veSequenceLite.setOutputSize(compileParam.getEncodeSettings().mVideoRes.mWidth, compileParam.getEncodeSettings().mVideoRes.mHeight);
        // Returns -1 without preparing if the controller cannot stop.
        if (mVideoController.stop() != 0) {
            VELogger.error(TAG, "release failed when addAudioTrack");
            return -1;
        }
        int ret = mVideoController.prepare(true);
        if (ret != 0) {
            VELogger.error(TAG, "prepare failed when compile");
        }
        int compileRet = mVideoController.start();
        return ret + compileRet;
    }

    private void postFirstFrameDrawEvent() {
        long currentTime = System.currentTimeMillis();
        // Falls back to now when no frame was produced before drawing.
        long firstFrameTime = mlFirstFrameWithoutSurfaceTimeMS > 0 ? mlFirstFrameWithoutSurfaceTimeMS : currentTime;
        long firstPlayOrSeekTime = mlFirstPlayTimeMS > 0 ? mlFirstPlayTimeMS : mlFirstSeekTimeMS;
        // With neither play nor seek recorded, the value is -1, which is below any recorded init
        // time, so init time is used instead.
        if (firstPlayOrSeekTime == 0 || firstPlayOrSeekTime < mlInitTimeMS) {
            VELogger.error(TAG, "first frame draw time report error, mlFirstPlayTimeMS = " + mlFirstPlayTimeMS + ", mlFirstSeekTimeMS = " + mlFirstSeekTimeMS + ", mlInitTimeMS = " + mlInitTimeMS);
            firstPlayOrSeekTime = mlInitTimeMS;
        }
        // Reports init to play or seek, then to the produced frame, then to the drawn frame, and
        // init to drawn. Example: init 1000, play 1200, frame 1500, now 1600 give 200, 300, 100
        // and 600.
        ApplogEvents.reportFirstFrameDraw(firstPlayOrSeekTime - mlInitTimeMS, firstFrameTime - firstPlayOrSeekTime, currentTime - firstFrameTime, currentTime - mlInitTimeMS);
    }
}
