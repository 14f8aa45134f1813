/*
 * Decodes one clip's video track with MediaCodec into a SurfaceTexture and turns each decoded
 * picture into a GL texture frame at the engine's target resolution. prepareDecoder starts a
 * texture thread and calls initExtractor, which opens the file, scans the key-frame times inside
 * the trim range and configures the codec on a Surface wrapping a SurfaceTexture created on that
 * thread. getNextVideoFrame feeds samples through queueInputSample, releases output buffers to the
 * surface, waits on mFrameLock for the frame-available callback and draws the OES texture through
 * renderFrame, keeping a copy in mPrevFrame for repeated requests. seekDecoder uses the key-frame
 * list to decide whether an extractor seek and codec flush are needed, and releaseDecoder frees
 * everything in a fixed order.
 */
package com.ss.android.vesdklite.editor.decode;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.ss.android.vesdklite.editor.frame.VEFrameLite;
import com.ss.android.vesdklite.editor.model.VESequenceLite;
import com.ss.android.vesdklite.editor.opengl.GLManager;
import com.ss.android.vesdklite.editor.opengl.render.VEGLBaseRender;
import com.ss.android.vesdklite.editor.opengl.render.VEGLMVPRender;
import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.runtime.CodecMemoryBudget;
import com.ss.android.vesdklite.utils.MediaSource;
import com.ss.android.vesdklite.utils.TextureUtils;
import com.ss.android.vesdklite.utils.VESize;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class VideoDecoder extends BaseDecoder {

    private static final String TAG = "VEVideoDecoder";

    /**
     * Supplies the extractor's data source; replaced whenever the clip path changes and released
     * together with the extractor.
     */
    public MediaSource mMediaSource;
    public MediaExtractor mVideoExtractor = null;
    public MediaCodec mVideoCodec = null;
    public MediaCodec.BufferInfo mBufferInfo = null;
    /**
     * Set when the codec emits an end-of-stream buffer; while set, getNextVideoFrame returns only
     * empty frames until a seek clears it.
     */
    public volatile boolean mOutputEos = false;
    /**
     * Set once an end-of-stream input buffer has been queued; queueInputSample then queues nothing
     * more until a seek resets it.
     */
    public volatile boolean mInputEos = false;

    /**
     * Single slot holding the OES texture the SurfaceTexture writes into; 0 means none has been
     * created.
     */
    public int[] mTextureId = new int[1];
    public VEGLBaseRender mFrameRender;
    public VEGLBaseRender mCopyRender; // 每次拷贝帧使用新的纹理传入数据
    public HandlerThread mTextureThread;
    public Handler mTextureHandler;

    public Surface mSurface;
    public SurfaceTexture mSurfaceTexture;

    /**
     * Dequeue timeouts in microseconds, 10 ms each; queueInputSample's retries use a longer 30 ms
     * wait.
     */
    public long mInputTimeoutUs = 10000;
    public long mOutputTimeoutUs = 10000;
    public int mInputFrameCount = 0;
    public int mDecodedFrameCount = 0;

    /**
     * Time of the sync sample the extractor landed on after the last real seek, in clip position
     * units; isSeekRequired looks it up in mKeyFrameTimes.
     */
    public long mKeyFrameTime = 0; //关键帧
    /**
     * Ascending sync sample times from the key frame before trimStart up to trimEnd; null when the
     * forward scan failed, which makes every seek a real one.
     */
    public List<Long> mKeyFrameTimes = new ArrayList<>();
    /**
     * Clip position passed to the last seekDecoder call; -1 before any seek.
     */
    public long mSeekPos = -1;
    /**
     * Guards mFrameAvailable, the handshake between the frame-available callback and waitForFrame.
     */
    public Object mFrameLock = new Object();
    public boolean mFrameAvailable = false;
    /**
     * Guards mTextureCreated, the handshake between the texture thread and prepareSurfaceTexture.
     */
    public Object mTextureLock = new Object();
    public boolean mTextureCreated = false;

    /**
     * Copy of the last rendered frame with its own texture; that texture is recycled before
     * replacement and on release.
     */
    public VEFrameLite mPrevFrame = null;

    /**
     * seekDecoder flushes only when this is CODEC_EXECUTING, which getNextVideoFrame sets once it
     * starts feeding input.
     */
    public VEMediaCodecDefine.MediaCodecState mCodecState = null;

    /**
     * Runs when a new image reaches mSurfaceTexture; sets the flag under the lock and wakes one
     * waiter in waitForFrame.
     */
    public SurfaceTexture.OnFrameAvailableListener mFrameListener = new SurfaceTexture.OnFrameAvailableListener() {
        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            synchronized (mFrameLock) {
                mFrameAvailable = true;
                mFrameLock.notify();
            }
        }
    };

    public VideoDecoder(VESequenceLite.Clip clip) {
        super(clip);
        // The single BufferInfo reused by every dequeueOutputBuffer call; releaseDecoder nulls it
        // and only this constructor creates one.
        mBufferInfo = new MediaCodec.BufferInfo();
        mDecoderType = "video_decoder";
    }

    /**
     * Blocks until the callback has flagged a frame, then consumes the flag so the next wait needs
     * a new frame. If the flag is already set it returns at once. A wake without the flag, a
     * timeout or an interrupt returns false, so one call waits at most about waitTime_ms.
     */
    private boolean waitForFrame(int waitTime_ms) {
        synchronized (mFrameLock) {
            while (mFrameAvailable == false) {
                try {
                    // wait for onFrameAvailable notify
                    mFrameLock.wait(waitTime_ms);

                    if (mFrameAvailable == false) {
                        VELogger.logDebug(TAG, "Frame wait timed out!");
                        return false;
                    }
                } catch (InterruptedException e) {
                    VELogger.logDebug(TAG, "" + e.getMessage());
                    e.printStackTrace();
                    return false;
                }
            }
            mFrameAvailable = false;
        }

        return true;
    }

    /**
     * Opens the extractor and codec only when none exists or the clip's path differs from the
     * current clip; for the same path it returns 0 and keeps the existing state. Any failure
     * releases the new extractor and returns -1.
     */
    public int initExtractor(VESequenceLite.Clip clip) {
        if (mVideoExtractor == null ||
                (mCurrentClip != null && !mCurrentClip.path.equals(clip.path))) {
            if (mVideoExtractor != null) {
                mVideoExtractor.release();
            }
            if (mMediaSource != null) {
                mMediaSource.release();
            }

            mMediaSource = new MediaSource(clip.path);
            mVideoExtractor = new MediaExtractor();
            try {
                mVideoExtractor.setDataSource(mMediaSource.getDataSource());
                if (initVideoCodec(clip) != 0) {
                    mVideoExtractor.release();
                    mVideoExtractor = null;
                    VELogger.logDebug(TAG, "initVideoCodec failed!");
                    return -1;
                }
            } catch (Exception e) {
                VELogger.logDebug(TAG, "initVideoComponent failed!!! e: " + e);
                e.printStackTrace();
                mVideoExtractor.release();
                mVideoExtractor = null;
                return -1;
            }
        }

        return 0;
    }

    /**
     * Selects the first video track, records key-frame times and starts a decoder on it. Returns 0
     * without doing anything when the file has no video track, and -1 when the extractor or codec
     * setup throws.
     */
    public int initVideoCodec(VESequenceLite.Clip clip) {
        int videoTrackIndex = findTrackByMime(mVideoExtractor, "video/");
        if (videoTrackIndex >= 0) {
            MediaFormat videoFormat = mVideoExtractor.getTrackFormat(videoTrackIndex);
            VELogger.logError(TAG, "VideoFormat: " + videoFormat.toString());
            try {
                mVideoExtractor.selectTrack(videoTrackIndex);
                mVideoExtractor.advance();
                // Start from the sync sample at or before trimStart, so the first recorded time
                // may lie before the trim range.
                mVideoExtractor.seekTo(mCurrentClip.trimStart, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                mKeyFrameTimes.add(mVideoExtractor.getSampleTime());
                // Each pass steps one sample past the current key frame and asks for the next sync
                // sample. Example with key frames at 0, 2 s and 4 s and trimEnd 3 s: the list [0]
                // becomes [0, 2000000] on the first pass and [0, 2000000, 4000000] on the second,
                // then the loop ends because 4000000 is not below trimEnd.
                while (mVideoExtractor.getSampleTime() < mCurrentClip.trimEnd) {
                    mVideoExtractor.advance();
                    long preTime = mVideoExtractor.getSampleTime();
                    mVideoExtractor.seekTo(mVideoExtractor.getSampleTime(),
                            MediaExtractor.SEEK_TO_NEXT_SYNC);

                    // -1 means the extractor ran past the last sample.
                    if (mVideoExtractor.getSampleTime() == -1) {
                        break;
                    }
                    // Landing on the last recorded key frame means there is no later sync sample.
                    if (mVideoExtractor.getSampleTime() == mKeyFrameTimes.get(mKeyFrameTimes.size() - 1)) {
                        break;
                    }
                    // When the seek leaves the position unchanged, the list is set to null and the
                    // scan ends.
                    if (preTime == mVideoExtractor.getSampleTime()) {
                        VELogger.logDebug(TAG, "can't seek to time in some devices!");
                        mKeyFrameTimes = null;
                        break;
                    }

                    mKeyFrameTimes.add(mVideoExtractor.getSampleTime());
                }
                if (mKeyFrameTimes != null) {
                    VELogger.logError(TAG, "list key frame time: " + mKeyFrameTimes.toString());
                }
                // Rewind so decoding starts at the key frame before trimStart.
                mVideoExtractor.seekTo(mCurrentClip.trimStart, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            } catch (Exception e) {
                VELogger.logDebug(TAG, "mVideoExtractor failed..., " + e.getMessage());
                e.printStackTrace();
                return -1;
            }

            try {
                // The OES texture is created once and reused when the codec is rebuilt.
                if (mTextureId[0] == 0) {
                    mTextureId[0] = TextureUtils.createOESTexture();
                }
                // Blocks until the SurfaceTexture exists, because the Surface below wraps it.
                prepareSurfaceTexture(mTextureId[0]);
                mSurface = new Surface(mSurfaceTexture);
                if (mFrameRender == null) {
                    mFrameRender = new VEGLMVPRender(true);
                    // If init fails the render stays null, and renderFrame then returns frames
                    // without drawing into them.
                    if (mFrameRender.init() != 0) {
                        mFrameRender = null;
                    }
                }

                // Stop and release any earlier codec before building a new one for this track.
                if (mVideoCodec != null) {
                    mVideoCodec.stop();
                    mVideoCodec.release();
                }

                if (mCurrentClip.frameRate > 0) {
                    // Demand is width × height × frame rate, e.g. 1920 × 1080 × 30 = 62,208,000,
                    // keyed by this object's hash code. A refused budget is only logged and the
                    // codec is still created; releaseDecoder recomputes the same product from
                    // mCurrentClip to give it back.
                    int codecDemand = mCurrentClip.width * mCurrentClip.height * mCurrentClip.frameRate;
                    if (!CodecMemoryBudget.acquire(codecDemand, this.hashCode())) {
                        VELogger.logWarn(TAG, "DECODE_ERROR_HW_OVERLOAD, MaxCodecBlocksSize is: "
                                + CodecMemoryBudget.getMaxCodecBlocksSize() + ", UsedCodecBlocksSize is: "
                                + CodecMemoryBudget.getUsedCodecBlocksSize());
                    }
                }

                String mime = videoFormat.getString(MediaFormat.KEY_MIME);
                mVideoCodec = MediaCodec.createDecoderByType(mime);
                // Passing mSurface makes the codec render output into mSurfaceTexture instead of
                // returning pixel data.
                mVideoCodec.configure(videoFormat, mSurface, null, 0);
                mVideoCodec.start();

                mCodecState = VEMediaCodecDefine.MediaCodecState.CODEC_STARTED;
                isReady = true;
            } catch (Exception e) {
                VELogger.logDebug(TAG, "config or start mediacodec failed when decode: " + e.getMessage());
                e.printStackTrace();
                if (mVideoCodec != null) {
                    mVideoCodec.release();
                    mVideoCodec = null;
                }
                isReady = false;
                return -1;
            }
        }
        return 0;
    }

    /**
     * Returns a new frame with glFrame's metadata and its own texture of the same size, drawn from
     * glFrame's texture by mCopyRender. The caller owns the new texture and must recycle it
     * through the GL manager.
     */
    public VEFrameLite copyFrame(VEFrameLite glFrame) {
        VEFrameLite frame = glFrame.copyFrame();

        int dstHandle = pEngineResource.glManager.acquireTexture(frame.getRes().mWidth, frame.getRes().mHeight);
        frame.setHandle(dstHandle);

        // The copy render is created lazily on first use.
        if (mCopyRender == null) {
            mCopyRender = new VEGLMVPRender();
            mCopyRender.init();
        }
        mCopyRender.setup(glFrame.getHandle(), dstHandle, new VESize(glFrame.getRes()));
        return frame;
    }

    /**
     * Returns the frame for targetTimeUs, converted to a clip position; -1 asks for the next
     * decoded frame regardless of time. Gives a copy of mPrevFrame when that frame already covers
     * the target, an empty frame at end of stream or when input stalls, and null on codec errors.
     */
    @Override
    public VEFrameLite getNextVideoFrame(long targetTimeUs) {
        VEFrameLite frame = null;
        try {
            long expectTime = calcPosFromStreamTime(targetTimeUs);
            VELogger.logMonitor(TAG, "getNextVideoFrame... targetTime: " + expectTime + ", currentTime: " + mCurrentFrameTime);
            // Target not ahead of the last decoded frame: repeat the previous picture instead of
            // decoding.
            if (expectTime <= mCurrentFrameTime
                    && targetTimeUs != -1
                    && mPrevFrame != null) {
                VELogger.logMonitor(TAG, "get frame from prevFrame!!!!");
                frame = copyFrame(mPrevFrame);
                return frame;
            }

			if (mOutputEos) { //当到达了尾巴，那么我们就一直返回EOS帧
                return createEmptyFrame();
            }

            // Default result if the loop exits by breaking without rendering.
            frame = createEmptyFrame();
            boolean isRead = false;
            int tryCount = 0;
            // Each pass queues at most one input sample and dequeues at most one output buffer,
            // until a frame is rendered or an exit condition is hit.
            while (!isRead) {
                int result = queueInputSample(mVideoExtractor, mVideoCodec);
                // -222 means no input buffer was free after queueInputSample's retries; five such
                // results in a row give up with an empty frame, and any other result resets the
                // count.
                if (result == -222) {
                    VELogger.logDebug(TAG, "input buffer is not available!!!");
                    tryCount++;
                    if (tryCount >= 5) {
                        frame = createEmptyFrame();
                        return frame;
                    }
                } else {
                    tryCount = 0;
                }

                // -212 means the codec or extractor threw while input was being queued.
                if (result == -212) {
                    return null;
                }

                mCodecState = VEMediaCodecDefine.MediaCodecState.CODEC_EXECUTING;
                int decoderStatus = -255;
                // Format and buffer change notices carry no picture, so keep dequeuing until a
                // real index or try-again-later arrives.
                while (true) {
                    try {
                        decoderStatus = mVideoCodec.dequeueOutputBuffer(mBufferInfo, mOutputTimeoutUs);
                    } catch (Exception e) {
                        VELogger.logDebug(TAG, "dequeueOutputBuffer failed!");
                        return null;
                    }
                    if (decoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        VELogger.logWarn(TAG, "Decoder output buffers changed");
                    } else if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        MediaFormat newFormat = mVideoCodec.getOutputFormat();
                        VELogger.logWarn(TAG, "Decoder output format changed: " + newFormat);
                    } else {
                        break;
                    }
                }

                // TRY_AGAIN_LATER means no output yet; the loop goes around and queues another
                // sample.
                if (decoderStatus != MediaCodec.INFO_TRY_AGAIN_LATER) {
                    VELogger.logMonitor(TAG, "decode frame... time: " + mBufferInfo.presentationTimeUs);
                    boolean doRender = true;
                    if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        VELogger.logError(TAG, "decode output accept EOS, all decode tasks has been done!");
                        mOutputEos = true;
                        frame = createEmptyFrame();
                        return frame;
                    } else {
                        // Lateness threshold: 100000 divided by the clip's frame rate, or by 15
                        // when the rate is unknown; 30 fps gives 3333 and the default gives 6666.
                        int frameTime = 100000 / 15;

                        if (mCurrentClip.frameRate > 0) {
                            frameTime = 100000 / mCurrentClip.frameRate;
                        }

                        if (expectTime == -1) {
                            doRender = true;
                        } else {
                            // A buffer more than frameTime behind the target is dropped, except
                            // when the target is 0. Example at 30 fps: target 500000 and pts
                            // 490000 differ by 10000 > 3333, so the frame is decoded but not
                            // shown.
                            if (expectTime - mBufferInfo.presentationTimeUs > frameTime) {
                                doRender = expectTime == 0 ? true : false;
                                VELogger.logMonitor(TAG, "getNextVideoFrame targertTime: " + expectTime
                                        + ", presentTime: " + mBufferInfo.presentationTimeUs
                                        + ", render: " + doRender);
                            }
                        }
						
                        // Also drop any buffer whose time is already behind the controller's
                        // playback position, converted into clip units, even when the target is
                        // -1.
                        long interval = pEngineResource.controller.getCurrentStreamTime();
                        interval = calcPosFromStreamTime(interval);
                        if (interval - mBufferInfo.presentationTimeUs > 0) {
                            VELogger.logMonitor(TAG, "outBufferInfo.presentationTimeUs... " + mBufferInfo.presentationTimeUs);
                            doRender = false;
                        }
						
                        // Releasing with render true sends the picture to mSurfaceTexture; with
                        // false the buffer is discarded and the loop decodes on.
                        mVideoCodec.releaseOutputBuffer(decoderStatus, doRender);
                        if (doRender) {
                            // Wait up to 500 ms for the callback; on timeout fall back to the
                            // previous picture, or an empty frame if there is none, and stop
                            // looping.
                            if (!waitForFrame(500)) {
                                if (mPrevFrame != null) {
                                    frame = copyFrame(mPrevFrame); // waitForFrame timeout
                                } else {
                                    frame = createEmptyFrame();
                                }
                                break;
                            }
                            int error = 0;
                            // Drain pending GL errors so that earlier failures are logged here and
                            // not mixed with the drawing below.
                            while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
                                VELogger.logDebug(TAG, ": glError " + error);
                            }
                            frame = renderFrame();
                            VELogger.logMonitor(TAG, "generate NEW FRAME!!!");
                            mCurrentFrameTime = mBufferInfo.presentationTimeUs;
                            // The old copy's texture goes back to the pool before the new copy
                            // replaces it; the returned frame and mPrevFrame hold separate
                            // textures.
                            if (mPrevFrame != null) {
                                pEngineResource.glManager.recycleTexture(mPrevFrame.getHandle());
                            }
                            mPrevFrame = copyFrame(frame);
                            isRead = true;
                        }
                    }
                } else {
                    VELogger.logError(TAG, "MediaCodec output try again later!");
                }

                // Diagnostic logging only; it does not change the result.
                if (mOutputEos) {
                    VELogger.logDebug(TAG, "try input eos frame over,still not return eos frame," +
                            "the input frames = " + mInputFrameCount + ",the decode frames = " + mDecodedFrameCount);
                    if (mDecodedFrameCount >= mInputFrameCount) {
                        VELogger.logDebug(TAG, "decode frames is not end");
                    }
                }
            }
        } catch (Exception e) {
            // Any unexpected exception during decoding yields null.
            VELogger.logDebug(TAG, "putBufferToDecoder failed!");
            return null;
        }
        return frame;
    }

    /**
     * Latches the newest decoded image into the OES texture and draws it, rotated and
     * aspect-fitted from the clip's size, into a pooled texture of the target size. The frame's
     * pts is the buffer's presentation time converted back to stream time.
     */
    private VEFrameLite renderFrame() {
        GLManager manager = pEngineResource.glManager;
        long streamTime = calcStreamTimeFromPos(mBufferInfo.presentationTimeUs);
        try {
            // updateTexImage must run before drawing, or the texture still holds the previous
            // image; a failure is only logged.
            mSurfaceTexture.updateTexImage(); // notify release Texture
        } catch (Exception e) {
            VELogger.logDebug(TAG, "updateTexImage failed!!");
        }
        int dstFrame = manager.acquireTexture(mTargetRes.mWidth, mTargetRes.mHeight);
        if (mFrameRender != null) {
            mFrameRender.setRotation((float) mCurrentClip.rotation);
            mFrameRender.setInputSize(new VESize(mCurrentClip.getResolution()));
            mFrameRender.setFillMode(VEGLBaseRender.VECoreFillModeType.VE_CORE_FILLMODE_ASPECTRATIO);
            mFrameRender.setOutputSize(new VESize(mTargetRes));
            mFrameRender.drawTexture(new int[]{mTextureId[0]}, dstFrame);
        }
        VEFrameLite frame = new VEFrameLite(dstFrame, mTargetRes.mWidth, mTargetRes.mHeight);
        frame.clip = mCurrentClip;
        frame.isEndOfStream = mOutputEos;
        frame.setPts(streamTime);
        return frame;
    }

    /**
     * Frees the extractor and codec first, then returns the codec budget, then textures, frames
     * and renders, then the SurfaceTexture before its Surface, and finally stops the texture
     * thread.
     */
    @Override
    // 该函数内调用顺序不能变
    public int releaseDecoder() {
        VELogger.logError(TAG, "release video decoder...");
        if (mVideoExtractor != null) {
            mVideoExtractor.release();
            mVideoExtractor = null;
        }

        if (mVideoCodec != null) {
            try {
                // A throw from stop or release is logged and the reference is cleared anyway, so
                // the codec is never reused.
                mVideoCodec.stop();
                mVideoCodec.release();
                mCodecState = VEMediaCodecDefine.MediaCodecState.CODEC_RELEASED;
                VELogger.logError(TAG, "release video MediaCodec success");
            } catch (Exception e) {
                VELogger.logDebug(TAG, "release & stop mediaCodec: " + e.getMessage());
            }
            mVideoCodec = null;
        }

        // Must match the acquire in initVideoCodec: the same product from mCurrentClip under the
        // same hash code.
        if (mCurrentClip.frameRate > 0) {
            int codecDemand = mCurrentClip.width * mCurrentClip.height * mCurrentClip.frameRate;
            CodecMemoryBudget.release(codecDemand, this.hashCode());
        }

        if (mMediaSource != null) {
            mMediaSource.release();
            mMediaSource = null;
        }
        mBufferInfo = null;

        // Texture ids are positive; 0 marks none, matching the check in initVideoCodec.
        if (mTextureId[0] > 0) {
            TextureUtils.deleteTexture(mTextureId[0]);
            mTextureId[0] = 0;
        }

        if (mPrevFrame != null) {
            pEngineResource.glManager.recycleTexture(mPrevFrame.getHandle());
            mPrevFrame = null;
        }

        if (mFrameRender != null) {
            mFrameRender.release();
            mFrameRender = null;
        }

        if (mCopyRender != null) {
            mCopyRender.release();
            mCopyRender = null;
        }

        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }

        // quit ends the looper; a later prepareDecoder then creates a fresh thread.
        if (mTextureThread != null) {
            mTextureThread.quit();
            mTextureThread = null;
        }
        isReady = false;
        return 0;
    }

    /**
     * Creates mSurfaceTexture on mTextureThread and blocks the caller until that thread reports it
     * done, so prepareDecoder must have created mTextureHandler first. The wait repeats in
     * 2-second slices, logging each timeout, and returns only once the flag is set; the flag is
     * then cleared for the next call.
     */
    private void prepareSurfaceTexture(final int textureId) {
        VELogger.logError(TAG, "prepareSurfaceTexture...");
        mTextureHandler.post(new Runnable() {
            @Override
            public void run() {
                VELogger.logError(TAG, "mTextureHandler run...");
                mSurfaceTexture = new SurfaceTexture(textureId);
                // The two-argument listener setter exists from API 21; older releases use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= 21) {
                    mSurfaceTexture.setOnFrameAvailableListener(mFrameListener, null);
                } else {
                    mSurfaceTexture.setOnFrameAvailableListener(mFrameListener);
                }
                synchronized (mTextureLock) {
                    VELogger.logError(TAG, "create surfaceTexture done and notify!");
                    mTextureCreated = true;
                    mTextureLock.notify();
                }
            }
        });

        synchronized (mTextureLock) {
            while (!mTextureCreated) {
                try {
                    // wait for create texture
                    mTextureLock.wait(2000);
                    VELogger.logError(TAG, "create surfaceTexture wait!");
                    if (!mTextureCreated) {
                        VELogger.logDebug(TAG, "texture handle create timed out!");
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            mTextureCreated = false;
        }
    }

    /**
     * Uses the per-index getter on API 21 and later, and the legacy buffer array before it.
     */
    public ByteBuffer getInputBuffer(int index, MediaCodec mediaCodec) {
        ByteBuffer inputBuffer = null;
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            inputBuffer = mediaCodec.getInputBuffer(index);
        } else {
            inputBuffer = mediaCodec.getInputBuffers()[index];
        }
        return inputBuffer;
    }

    /**
     * Queues one compressed sample, or an end-of-stream marker once the extractor runs out.
     * Returns 0 on success or when input already ended, -222 when no input buffer frees up, and
     * -212 when the codec or extractor throws.
     */
    public int queueInputSample(MediaExtractor extractor, MediaCodec codec) {
        if (!mInputEos) {
            int retryNum = 0;
            int inputBufferIndex = -1;
            try {
                inputBufferIndex = codec.dequeueInputBuffer(mInputTimeoutUs);
            } catch (Exception e) {
                e.printStackTrace();
                return -212;
            }
            // After the first 10 ms attempt, retry up to 20 times, sleeping 5 ms and waiting up to
            // 30 ms each, which bounds the stall at roughly 700 ms.
            while (inputBufferIndex < 0) {
                try {
                    Thread.sleep(5, 0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    inputBufferIndex = codec.dequeueInputBuffer(30000);
                    retryNum++;
                    if (inputBufferIndex < 0 && retryNum >= 20) {
                        VELogger.logDebug(TAG, "try dequeueInputBuffer timeout -- " + retryNum);
                        return -222;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return -212;
                }
            }

            try {
                // The buffer is cleared before reading so the sample is written from offset 0 over
                // the full capacity.
                ByteBuffer inputBuffer = getInputBuffer(inputBufferIndex, codec);
                ((Buffer) inputBuffer).clear();
                int sampleSize = extractor.readSampleData(inputBuffer, 0);
                // A negative size means no samples remain.
                if (sampleSize < 0) {
                    codec.queueInputBuffer(inputBufferIndex, 0, 0, 0,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    mInputEos = true;
                    VELogger.logError(TAG, "input signal EOS!");
                } else {
                    // Each sample carries the extractor's time as its presentation time, then the
                    // extractor moves to the next sample.
                    codec.queueInputBuffer(inputBufferIndex, 0, sampleSize,
                            extractor.getSampleTime(), 0);

                    extractor.advance();

                    mInputFrameCount++;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return -212;
            }
        }

        return 0;
    }

    /**
     * Returns the index of the first track whose MIME type starts with the prefix, e.g.
     * "video/avc" for "video/", or -1 when none matches.
     */
    public int findTrackByMime(MediaExtractor extractor, String mime) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String trackMime = format.getString(MediaFormat.KEY_MIME);
            if (trackMime.startsWith(mime)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A frame with handle, width and height all -1 stands for no picture; callers get it at end of
     * stream and on stalls.
     */
    public VEFrameLite createEmptyFrame(){
        return new VEFrameLite(-1,-1,-1);
    }

    /**
     * 目标时间不在当前关键帧区间内，或早于上次seek的位置时，需要seek
     */
    public boolean isSeekRequired(long streamTime) {
        if(mKeyFrameTimes == null) {//默认seek
            return true;
        }
        // mKeyFrameTime is found by value; -1 when it is not in the list, which forces a seek.
        int keyFrameIndex = mKeyFrameTimes.indexOf(mKeyFrameTime);
        //平稳顺畅播放
        if (streamTime >= mSeekPos && keyFrameIndex !=-1 ) {
            if (keyFrameIndex + 1 == mKeyFrameTimes.size() && streamTime >= mKeyFrameTimes.get(keyFrameIndex) ||
                    ((streamTime >= mKeyFrameTimes.get(keyFrameIndex) && streamTime < mKeyFrameTimes.get(keyFrameIndex + 1)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Moves decoding to the stream time, doing a real extractor seek and codec flush only when
     * isSeekRequired says so or the target lies before the last decoded frame; otherwise decoding
     * just continues forward. seekFlag is not read here.
     */
    @Override
    public void seekDecoder(long streamTime, int seekFlag) {
        boolean needSeek = false;
        long time = calcPosFromStreamTime(streamTime);
        // Targets past the trim end are ignored and leave all state unchanged.
        if (time > mCurrentClip.trimEnd) {
            VELogger.logDebug(TAG,"invalid seek time");
            return;
        }

        needSeek = isSeekRequired(time) || mCurrentFrameTime > time;

        if (needSeek) {
            VELogger.logError(TAG, "flush seek... currentTime: " + mCurrentFrameTime + ", videoPos: " + time);
            mOutputEos = false;
            mInputEos = false;

            // seekToTrimIn passes its argument straight to the extractor, so it gets the clip
            // position here.
            seekToTrimIn(time);

            // A throw from flush aborts the seek before mKeyFrameTime and mSeekPos are updated.
            if (mCodecState == VEMediaCodecDefine.MediaCodecState.CODEC_EXECUTING) {
                try {
                    mVideoCodec.flush();
                    mCodecState = VEMediaCodecDefine.MediaCodecState.CODEC_FLUSHED;
                } catch (Exception e) {
                    VELogger.logDebug(TAG, "mVideoMediaCodec flush, msg= " + e);
                    return;
                }
            }
        }

        try {
            // After a real seek, the extractor sits on the sync sample at or before the target,
            // which becomes the new interval start.
            mKeyFrameTime = needSeek ? mVideoExtractor.getSampleTime() : mKeyFrameTime;
        } catch (Exception e) {
            VELogger.logDebug(TAG, "MediaExtractor getSampleTime, msg= " + e);
            return;
        }

        mSeekPos = time;
        // -1 makes the next getNextVideoFrame decode instead of repeating mPrevFrame for any
        // non-negative target.
        mCurrentFrameTime = -1;
    }
	
    /**
     * Swaps in a clip for the same file, reusing the open extractor and codec, and seeks to the
     * time under the new clip's trim settings. A different path is refused with false.
     */
    @Override
    public boolean changeClipWithTime(VESequenceLite.Clip clip, long time) {
        if (!clip.path.equals(mCurrentClip.path)) {
            VELogger.logDebug(TAG, "can't change current clip because of clip path is different!");
            return false;
        }
        mCurrentClip = clip;
        seekDecoder(time, 0);
        VELogger.logWarn(TAG,"change decoder's clip in time="+time);
        return true;
    }

    @Override
    public void seekToTrimInWithFlush(long streamTime) {
        // Flushes unconditionally, unlike seekDecoder; MediaCodec.flush() throws
        // IllegalStateException outside the executing state. The EOS flags are cleared.
        mVideoCodec.flush();
        mCodecState = VEMediaCodecDefine.MediaCodecState.CODEC_FLUSHED;
        mOutputEos = false;
        mInputEos = false;
        mCurrentFrameTime = -1;

        // The extractor moves to the sync sample at or before the position; a failure is only
        // logged and the cleared flags stay cleared.
        long seekTime = calcPosFromStreamTime(streamTime);
        try {
            mVideoExtractor.seekTo(seekTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        } catch (Exception e) {
            VELogger.logDebug(TAG, "seekToTrimIn failed" + seekTime);
        }
    }

    /**
     * Seeks the extractor only, to the sync sample at or before the given value, used unconverted;
     * the codec is not flushed here.
     */
    @Override
    public void seekToTrimIn(long streamTime) {
        VELogger.logError(TAG, "seekToTrimIn... time: " + streamTime);
        try {
            mVideoExtractor.seekTo(streamTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        } catch (Exception e) {
            VELogger.logDebug(TAG, "seekToTrimIn failed"+streamTime);
        }
    }

    /**
     * The result depends only on mKeyFrameTime, the key frame recorded at the last real seek,
     * converted to stream time.
     */
    @Override
    public long getPreviousIFrameStreamingTime(long streamPos) {
        long keyFrame = calcStreamTimeFromPos(mKeyFrameTime);
        return keyFrame;
    }

    /**
     * Must run before decoding: reads the target resolution, starts the texture thread once so
     * prepareSurfaceTexture has a handler, then opens the extractor and codec and returns
     * initExtractor's result.
     */
    @Override
    public int prepareDecoder() {
        VELogger.logError(TAG, "prepareDecoder...");

        mTargetRes = pEngineResource.controller.getTargetResolution();
        if (mTextureThread == null) {
            mTextureThread = new HandlerThread("TextureThread");
            mTextureThread.start();
            mTextureHandler = new Handler(mTextureThread.getLooper());
        }
		
        int ret = initExtractor(mCurrentClip);
        mCurrentFrameTime = 0;
        return ret;
    }
}
