/*
 * Decodes the video track of one sequence clip with MediaExtractor and MediaCodec, sending output
 * to a Surface backed by a SurfaceTexture on an OES texture. Each frame that is kept is drawn by
 * the renderer into a clip-sized texture from GLManager and returned as a VEFrameLite. The usual
 * order is: constructor, then prepareDecoder to open the file and start the codec, then seekTo and
 * getNextVideoFrame, and finally release. seekTo and getNextVideoFrame share currentTime,
 * lastSeekTime, currentKeyFrameTime, the two EOS flags and codecState to decide when a flush is
 * needed and which frames to return. The GLES20 calls need a current GL context on the calling
 * thread.
 */
package com.ss.android.vesdklite.record.decode;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.Build;
import android.view.Surface;

import com.ss.android.vesdklite.editor.frame.VEFrameLite;
import com.ss.android.vesdklite.editor.model.VESequenceLite;
import com.ss.android.vesdklite.editor.opengl.GLManager;
import com.ss.android.vesdklite.editor.opengl.render.VEGLBaseRender;
import com.ss.android.vesdklite.editor.opengl.render.VEGLMVPRender;
import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.utils.MediaSource;
import com.ss.android.vesdklite.utils.TextureUtils;
import com.ss.android.vesdklite.utils.VESize;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class LEVideoDecoder {
    public MediaExtractor extractor = null;
    public MediaCodec mediaCodec = null;
    public MediaCodec.BufferInfo bufferInfo = null;
    public MediaSource mediaSource;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public VEGLBaseRender glRenderer;
    /**
     * Volatile EOS flags. inputEos stops feedInputBuffer from queueing more samples, and outputEos
     * makes getNextVideoFrame return empty frames; only seekTo clears them.
     */
    public volatile boolean outputEos = false;
    public volatile boolean inputEos = false;
    /**
     * 0 means no OES texture has been created yet.
     */
    public int oesTexture = 0;

    public VESequenceLite.Clip sequenceClip;
    public GLManager glManager;

    public GLManager getGlManager() {
        return glManager;
    }

    public VESequenceLite.Clip getSequenceClip() {
        return sequenceClip;
    }

    /**
     * A texture, size and pts of -1 is the "no frame" result for every skip, EOS and failure path.
     */
    public VEFrameLite createEmptyFrame() {
        VEFrameLite frame = new VEFrameLite(-1, -1, -1);
        frame.setPts(-1);
        return frame;
    }

    /**
     * seekTo flushes the codec only when the state is CODEC_EXECUTING.
     */
    public enum MediaCodecState {
        CODEC_CONFIGED,//CONFIG
        CODEC_STARTED,//START
        CODEC_EXECUTING,//QUEUE INPUT BUFFER
        CODEC_FLUSHED,//FLUSH
        CODEC_RELEASED,//STOP RELEASE
    }

    private static final String LOG_TAG = "LEVideoDecoder";

    /**
     * MediaCodec timeouts are in microseconds, so 10000 means 10 ms.
     */
    public long inputTimeoutUs = 10000;//10ms
    public long outputTimeoutUs = 10000;//10ms

    /**
     * inputFrameCount grows by one for each sample queued to the codec.
     */
    public int inputFrameCount = 0;
    public int outputFrameCount = 0;

    /**
     * currentKeyFrameTime is the sync sample where the last flushing seek landed. keyFrameTimes is
     * the ascending list of sync times built in initVideoCodec, or null when the device can't seek
     * between sync frames. lastSeekTime stays -1 until a seek happens.
     */
    public long currentKeyFrameTime = 0;
    public List<Long> keyFrameTimes = new ArrayList<Long>();
    public long lastSeekTime = -1;

    /**
     * Returns 0 whatever setDataSource did; a failed open shows up only as a null extractor.
     * currentTime is reset to 0.
     */
    public int prepareDecoder() {
        VELogger.logError(LOG_TAG, "prepareDecoder...");
        setDataSource(sequenceClip);
        currentTime = 0;
        return 0;
    }

    /**
     * Handshake between the SurfaceTexture callback, which sets frameAvailable and notifies, and
     * waitForFrame on the decode thread, which consumes it.
     */
    public final Object frameLock = new Object();
    public boolean frameAvailable = false;
    public final SurfaceTexture.OnFrameAvailableListener frameListener =
            new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(final SurfaceTexture surfaceTexture) {
                    synchronized (frameLock) {
                        frameAvailable = true;
                        frameLock.notify();
                    }
                }
            };

    /**
     * Waits for at most one 500 ms slice. Any wakeup without the flag, spurious or not, counts as
     * a timeout instead of looping again. The flag is cleared so that the next frame needs a fresh
     * callback.
     */
    private boolean waitForFrame() {
        synchronized (frameLock) {
            while (!frameAvailable) {
                try {
                    frameLock.wait(500);
                    if (!frameAvailable) {
                        VELogger.logDebug(LOG_TAG, "Frame wait timed out!");
                        return false;
                    }
                } catch (InterruptedException e) {
                    VELogger.logDebug(LOG_TAG, "" + e.getMessage());
                    e.printStackTrace();
                    return false;
                }
            }
            frameAvailable = false;
            return true;
        }
    }

    /**
     * Can be called twice, since each field is null-checked and cleared. If stop or release
     * throws, it is only logged and the codec is still dropped; codecState is set only once
     * release succeeds.
     */
    public int release() {
        // The OES texture and renderer are deleted here too, so this needs the GL context that
        // created them.
        VELogger.logError(LOG_TAG, "release video decoder...");
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }

        if (mediaCodec != null) {
            try {
                mediaCodec.stop();
            } catch (Exception e) {
                VELogger.logDebug(LOG_TAG, "stop mediaCodec: " + e.getMessage());
            }
            try {
                mediaCodec.release();
                codecState = MediaCodecState.CODEC_RELEASED;
                VELogger.logError(LOG_TAG, "release video MediaCodec success");
            } catch (Exception e) {
                VELogger.logDebug(LOG_TAG, "release & stop mediaCodec: " + e.getMessage());
            }
            mediaCodec = null;
        }

        if (mediaSource != null) {
            mediaSource.release();
            mediaSource = null;
        }

        bufferInfo = null;

        if (oesTexture > 0) {
            TextureUtils.deleteTexture(oesTexture);
            oesTexture = 0;
        }

        if (glRenderer != null) {
            glRenderer.release();
            glRenderer = null;
        }

        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

        if (surface != null) {
            surface.release();
            surface = null;
        }

        decoderReady = false;
        return 0;
    }

    /**
     * updateTexImage latches the newest decoded buffer onto oesTexture. If it fails, the error is
     * logged and drawing goes on with whatever the texture holds. The pts comes from bufferInfo,
     * so call this right after the dequeue that filled it.
     */
    private VEFrameLite renderFrame() {
        try {
            surfaceTexture.updateTexImage();
        } catch (Exception e) {
            VELogger.logDebug(LOG_TAG, "updateTexImage failed： " + e);
        }
        // The output texture has the clip's size; a value of 0 or less means allocation failed.
        final int TOut = glManager.allocateTexture(sequenceClip.width, sequenceClip.height);
        if (TOut <= 0) {
            VELogger.logDebug(LOG_TAG, "Failed to allocateTexture");
            return createEmptyFrame();
        }
        // The renderer rotates by the clip rotation and fits the source resolution into the clip
        // size while keeping its aspect ratio.
        if (glRenderer != null) {
            glRenderer.setRotation((float) sequenceClip.rotation);
            glRenderer.setInputSize(new VESize(sequenceClip.getResolution()));
            glRenderer.setFillMode(VEGLBaseRender.VECoreFillModeType.VE_CORE_FILLMODE_ASPECTRATIO);
            glRenderer.setSurfaceSize(new VESize(sequenceClip.width, sequenceClip.height));
            glRenderer.drawTexture(new int[]{oesTexture}, TOut);
        }
        VEFrameLite frame = new VEFrameLite(TOut, sequenceClip.width, sequenceClip.height);
        frame.clip = sequenceClip;
        frame.isEndOfStream = outputEos;
        frame.setPts(bufferInfo.presentationTimeUs);
        return frame;
    }

    public boolean decoderReady = false;

    /**
     * Returns 0 without creating a codec when the file has no video track, and decoderReady then
     * stays false. Otherwise it scans sync frames over the trim range, then builds the texture,
     * surface, renderer and codec; it returns -1 if either phase fails.
     */
    public int initVideoCodec() {
        int videoTrackIndex = findTrack(extractor, "video/");
        if (videoTrackIndex >= 0) {
            MediaFormat format = extractor.getTrackFormat(videoTrackIndex);
            VELogger.logError(LOG_TAG, "VideoFormat: " + format.toString());

            try {
                extractor.selectTrack(videoTrackIndex);
                extractor.advance();

                // Example with a sync frame every second, trimStart 2.5 s and trimEnd 5 s: the
                // scan records 2 s, then steps one sample and seeks to the next sync each time,
                // giving [2, 3, 4, 5] s, and stops once the sample time reaches 5 s.
                extractor.seekTo(sequenceClip.trimStart, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                keyFrameTimes.add(extractor.getSampleTime());
                long startTime;
                while ((extractor.getSampleTime()) < sequenceClip.trimEnd) {
                    extractor.advance();
                    startTime = extractor.getSampleTime();
                    extractor.seekTo(extractor.getSampleTime(), MediaExtractor.SEEK_TO_NEXT_SYNC);
                    // The scan also stops when the extractor runs out of samples (-1) or lands on
                    // the last recorded time again.
                    if (extractor.getSampleTime()==-1){
                        break;
                    } else if (extractor.getSampleTime()==keyFrameTimes.get(keyFrameTimes.size()-1)){
                        break;
                    }else if (startTime == extractor.getSampleTime()) {
                        VELogger.logDebug(LOG_TAG, "can't seek to time in some devices!");
                        keyFrameTimes = null;
                        break;
                    }
                    keyFrameTimes.add(extractor.getSampleTime());
                }
                if (keyFrameTimes != null) {
                    VELogger.logError(LOG_TAG, "list key frame time: " + keyFrameTimes.toString());
                }
                // Rewinds to the sync frame at or before trimStart so that decoding starts there
                // after the scan.
                extractor.seekTo(sequenceClip.trimStart, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            } catch (Exception e) {
                VELogger.logDebug(LOG_TAG, "mVideoExtractor failed..., " + e.getMessage());
                e.printStackTrace();
                return -1;
            }

            try {
                // An existing OES texture is reused across calls.
                if (oesTexture <= 0) {
                    //create output GL texture
                    oesTexture = TextureUtils.createOesTexture();
                    if (oesTexture <= 0) {
                        VELogger.logDebug(LOG_TAG, "Failed to generate oes texture");
                        return -1;
                    }
                }
                //create surface texture
                surfaceTexture = new SurfaceTexture(oesTexture);
                // On API 21 and later, a null handler lets the callback run on an arbitrary
                // thread, so it can wake the decode thread blocked in waitForFrame; older APIs use
                // the one-argument form.
                if (Build.VERSION.SDK_INT >= 21) {
                    surfaceTexture.setOnFrameAvailableListener(frameListener, null);
                } else {
                    surfaceTexture.setOnFrameAvailableListener(frameListener);
                }
                surface = new Surface(surfaceTexture);

                if (glRenderer == null) {
                    glRenderer = new VEGLMVPRender(true);
                    glRenderer.init();
                }

                // A codec left from an earlier call is stopped and released before it is replaced.
                if (mediaCodec != null) {
                    mediaCodec.stop();
                    mediaCodec.release();
                }

                mediaCodec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
                // Configuring with the surface sends decoded frames to the SurfaceTexture instead
                // of ByteBuffers, which is why releaseOutputBuffer(id, true) renders them.
                mediaCodec.configure(format, surface, null, 0);
                mediaCodec.start();
                // The state is STARTED, not EXECUTING, so seekTo won't flush until
                // getNextVideoFrame has run once.
                codecState = MediaCodecState.CODEC_STARTED;
                decoderReady = true;
            } catch (Exception e) {
                VELogger.logDebug(LOG_TAG, "config or start mediacodec failed when decode: " + e.getMessage());
                e.printStackTrace();
                decoderReady = false;
                return -1;
            }
        }

        return 0;
    }

    /**
     * Returns the index of the first track whose MIME type starts with the prefix, or -1 if none
     * does.
     */
    public int findTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Holds the pts of the last rendered frame. It is 0 after prepareDecoder and -1 after seekTo,
     * where -1 means any frame is acceptable.
     */
    public long currentTime = -1;//expression by UNIT of time (us)

    /**
     * Returns false only when the target lies after the last seek and inside the sync interval
     * that starts at currentKeyFrameTime, so plain forward decoding reaches it. With [2, 3, 4, 5]
     * s, a current key frame of 3 s and a last seek at 3.2 s, a seek to 3.5 s needs no flush, but
     * 4.2 s does. After the last key frame, any later time counts as in range. A
     * currentKeyFrameTime missing from the list (index -1) always forces a flush.
     */
    public boolean needsFlush(long us) {
        if (keyFrameTimes == null) {
            return true;
        }
        boolean needFlush = false;
        int index = keyFrameTimes.indexOf(currentKeyFrameTime);
        if (us > lastSeekTime && index != -1) {
            index += 1;
            if ((index == keyFrameTimes.size() && us >= keyFrameTimes.get(index - 1))
                    || (us >= keyFrameTimes.get(index - 1) && us < keyFrameTimes.get(index))) {
                needFlush = false;
            } else {
                needFlush = true;
            }
        } else {
            needFlush = true;
        }
        return needFlush;
    }

    public MediaCodecState codecState = null;

    /**
     * Maps timeline time to source time as (t - seqStart) * speed + trimStart, truncated, and
     * clamps the result to trimStart and also to trimEnd when trimEnd is above 0. For example,
     * seqStart 10 s, speed 2 and trimStart 1 s map t = 12 s to 5 s. A negative target gives -1.
     */
    public long getClipPosition (long targetTime) {
        if (targetTime < 0) {
            return -1;
        }

        long targetPos = (long) ((targetTime - sequenceClip.seqStart) * sequenceClip.speed + sequenceClip.trimStart);
        if (sequenceClip.trimEnd > 0 && targetPos >= sequenceClip.trimEnd) {
            targetPos = sequenceClip.trimEnd;
        }
        if (targetPos <= sequenceClip.trimStart) {
            targetPos = sequenceClip.trimStart;
        }
        return targetPos;
    }

    public void seekToTrimIn(long targetPos) {
        //targetPos  is absolute position
        VELogger.logError(LOG_TAG, "seekToTrimIn... time: " + targetPos);
        try {
            // Lands on the sync sample at or before the target; a failure is only logged.
            extractor.seekTo(targetPos, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        } catch (Exception e) {
            VELogger.logDebug(LOG_TAG, "seekToTrimIn failed");
        }
    }

    public boolean flushPending = false;
    public final Object stateLock = new Object();

    /**
     * Because getClipPosition clamps to trimEnd, any target at or past the clip end is ignored. A
     * flush happens when needsFlush says so or when the target is behind the last rendered frame;
     * otherwise only the bookkeeping changes and decoding carries on forward.
     */
    public void seekTo(long targetTime) {
        boolean flush = false;
        targetTime = getClipPosition(targetTime);
        if (sequenceClip.trimEnd > 0 && targetTime >= sequenceClip.trimEnd) {
            VELogger.logDebug(LOG_TAG, "invalid seek time");
            return;
        }
        if (needsFlush(targetTime) || currentTime > targetTime) {
            flush = true;
        }
        if (flush) {
            VELogger.logError(LOG_TAG, "flush seek... currentTime: " + currentTime + ", videoPos: " + targetTime);
            outputEos = false;
            inputEos = false;
            seekToTrimIn(targetTime);
            // The codec is flushed only after getNextVideoFrame has marked it EXECUTING; if the
            // flush throws, the method returns before lastSeekTime and currentTime are updated.
            if (codecState == MediaCodecState.CODEC_EXECUTING) {
                try {
                    mediaCodec.flush();
                    codecState = MediaCodecState.CODEC_FLUSHED;
                } catch (Exception e) {
                    VELogger.logDebug(LOG_TAG, "mVideoMediaCodec flush, msg= " + e);
                    return;
                }
            }
        }
        try {
            // After a flush, the new key frame is the sync sample the extractor landed on; without
            // a flush, the current interval is kept.
            currentKeyFrameTime = flush ? extractor.getSampleTime() : currentKeyFrameTime;
        } catch (Exception e) {
            VELogger.logDebug(LOG_TAG, "MediaExtractor getSampleTime, msg= " + e);
            return;
        }
        lastSeekTime = targetTime;
        // -1 keeps getNextVideoFrame from rejecting the first frame after the seek as already
        // shown.
        currentTime = -1;
    }

    /**
     * Nothing is opened here; prepareDecoder must follow before decoding.
     */
    public LEVideoDecoder(VESequenceLite.Clip sequenceClip) {

        this.sequenceClip = sequenceClip;
        bufferInfo = new MediaCodec.BufferInfo();
        glManager = GLManager.getInstance();
    }


    public void setDataSource(VESequenceLite.Clip clip) {
        //if old datasource is the same as the new or the datasource is invaild,don't set
        if (extractor != null && (sequenceClip == null || sequenceClip.path.equals(clip.path))) {
            return;
        }
        if (extractor != null) {
            extractor.release();
        }
        if (mediaSource != null) {
            mediaSource.release();
        }

        mediaSource = new MediaSource(clip.path);
        extractor = new MediaExtractor();

        try {
            //setup video extractor
            extractor.setDataSource(mediaSource.getPath());
            // On failure the extractor is released and set to null, which leaves the decoder
            // unusable until the source is set again; mediaSource is kept.
            if (initVideoCodec() != 0) {
                extractor.release();
                extractor = null;
                VELogger.logDebug(LOG_TAG, "initVideoCodec failed!");
            } else {
                VELogger.logDebug(LOG_TAG, "initVideoCodec done");
            }
        } catch (Exception e) {
            VELogger.logDebug(LOG_TAG, "initVideoComponent failed!!! e: " + e);
            e.printStackTrace();
            extractor.release();
            extractor = null;
        }
    }

    /**
     * Decodes forward until one frame at or near the clip position for targetTime has been
     * rendered. It returns an empty frame when that position is not past currentTime, after output
     * EOS, or on any error. A targetTime of -1 skips both the already-shown check and the
     * drop-behind check, so the next decodable frame is returned.
     */
    public VEFrameLite getNextVideoFrame(long targetTime) {
        try {
            long videoPos = getClipPosition(targetTime);
            VELogger.logMonitor(LOG_TAG, "getNextVideoFrame... targetTime: " + targetTime + ", targetPosForClip: " + videoPos + ", currentTime: " + currentTime);
            if (videoPos <= currentTime && targetTime != -1) {
                return createEmptyFrame();
            } else if (outputEos) {
                return createEmptyFrame();
            }

            VEFrameLite frame = createEmptyFrame();
            boolean hasOutput = false;
            int waitCount = 0;

            while (!hasOutput) {
                int inputBufferId = feedInputBuffer(extractor, mediaCodec);
                // -212 is a codec or extractor error and ends the call. -222 means no input buffer
                // was free, and five of those in a row end it; output is still drained in between,
                // because that frees input buffers.
                if (inputBufferId == -212) {
                    return createEmptyFrame();
                } else if (inputBufferId == -222) {
                    VELogger.logDebug(LOG_TAG, "input buffer is not available!!!");
                    waitCount++;
                    if (waitCount >= 5) {
                        return createEmptyFrame();
                    }
                } else {
                    waitCount = 0;
                }
                // Marks the codec as holding input, so that a later seekTo flushes it.
                codecState = MediaCodecState.CODEC_EXECUTING;
                int outputBufferId = MediaCodec.INFO_TRY_AGAIN_LATER;
                // Buffer-change and format-change notices are skipped; the loop ends on a real
                // buffer index or on INFO_TRY_AGAIN_LATER.
                while (true) {
                    try {
                        outputBufferId = mediaCodec.dequeueOutputBuffer(bufferInfo, outputTimeoutUs);
                    } catch (Exception e) {
                        VELogger.logDebug(LOG_TAG, "dequeueOutputBuffer failed!");
                        return createEmptyFrame();
                    }
                    if (outputBufferId == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        VELogger.logWarn(LOG_TAG, "Decoder output buffers changed");
                    } else if (outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        VELogger.logWarn(LOG_TAG, "Decoder output format changed: " + mediaCodec.getOutputFormat());
                    } else {
                        break;
                    }
                }
                if (outputBufferId != MediaCodec.INFO_TRY_AGAIN_LATER) {
                    VELogger.logMonitor(LOG_TAG, "decode frame... time: " + bufferInfo.presentationTimeUs);
                    // Once output EOS is seen, this and every later call return empty frames until
                    // seekTo clears the flag.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        VELogger.logError(LOG_TAG, "decode output accept EOS, all decode tasks has been done!");
                        outputEos = true;
                        return createEmptyFrame();
                    }
                    boolean bRender = true;
                    int renderTime = 0;
                    // Example: at frameRate 25 the limit is 100000 / 25 = 4000 us; without a frame
                    // rate it is 1000000 / 30 / 5 = 6666 us. A frame at pts 1960000 for a target
                    // of 2000000 is 40000 us behind and so is dropped.
                    if (sequenceClip.frameRate > 0) {
                        renderTime = 100000 / sequenceClip.frameRate;
                    } else {
                        renderTime = 1000000 / 30 / 5;

                    }
                    if (videoPos != -1 && videoPos - bufferInfo.presentationTimeUs > renderTime) {
                        // A frame that far behind is dropped unless the target position is exactly
                        // 0.
                        bRender = videoPos == 0;
                        VELogger.logMonitor(LOG_TAG, "getNextVideoFrame targertTime: " + videoPos + ", presentTime: " + bufferInfo.presentationTimeUs + ", render: " + bRender);
                    }

                    // Frames before trimStart are not shown.
                    long startTime = sequenceClip.trimStart;
                    long ptsDiff = startTime - bufferInfo.presentationTimeUs;
                    if (ptsDiff > 0){
                        VELogger.logMonitor(LOG_TAG, "outBufferInfo.presentationTimeUs... " + bufferInfo.presentationTimeUs);
                        bRender = false;

                    }

                    // Every output buffer must be released to keep the codec from stalling. true
                    // renders it to the surface, which fires onFrameAvailable; false discards it.
                    mediaCodec.releaseOutputBuffer(outputBufferId, bRender);

                    if (bRender) {
                        if (!waitForFrame()) {
                            VELogger.logDebug(LOG_TAG, "Render decoded frame to surface texture failed!");
                            return createEmptyFrame();
                        }
                        // Reads glGetError until GL_NO_ERROR so that the GL error queue is empty
                        // before renderFrame draws.
                        while (true) {
                            int error = GLES20.glGetError();
                            if (error != GLES20.GL_NO_ERROR) {
                                VELogger.logDebug(LOG_TAG, ": glError " + error);
                            } else {
                                break;
                            }
                        }
                        frame = renderFrame();
                        VELogger.logMonitor(LOG_TAG, "generate NEW FRAME!!!");
                        // getNextVideoFrame compares the next requested position with this pts.
                        currentTime = bufferInfo.presentationTimeUs;
                        hasOutput = true;
                    }
                } else {
                    VELogger.logError(LOG_TAG, "MediaCodec output try again later!");
                }
                // This check only logs; it changes nothing.
                if (outputEos) {
                    VELogger.logDebug(LOG_TAG, "try input eos frame over,still not return eos frame,the input frames = " + inputFrameCount + ",the decode frames = " + outputFrameCount);
                    if (outputFrameCount >= inputFrameCount) {
                        VELogger.logDebug(LOG_TAG, "decode frames is not end");
                    }
                }
            }
            return frame;
        } catch (Exception e) {
            VELogger.logDebug(LOG_TAG, "putBufferToDecoder failed: " + e.getMessage());
            return createEmptyFrame();
        }
    }

    /**
     * Returns 0 after queueing one sample, or at once when EOS was already sent. It returns -212
     * on a codec or extractor exception. It returns -222 when no input buffer frees up after the
     * first 10 ms wait plus 20 retries of a 5 ms sleep and a 30 ms wait, about 710 ms in all.
     */
    public int feedInputBuffer(MediaExtractor extractor, MediaCodec codec) {
        if (!inputEos) {
            int inputBufferId;
            try {
                inputBufferId = codec.dequeueInputBuffer(inputTimeoutUs);
            } catch (Exception e) {
                e.printStackTrace();
                return -212;
            }
            int waitCount = 0;
            // An interrupted sleep is ignored, and the retry goes on.
            while (inputBufferId < 0) {
                try {
                    Thread.sleep(5, 0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    inputBufferId = codec.dequeueInputBuffer(30000);
                    waitCount++;
                    if (waitCount < 20 || inputBufferId >= 0) {
                        continue;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return -212;
                }
                VELogger.logDebug(LOG_TAG, "try dequeueInputBuffer timeout -- " + waitCount);
                return -222;
            }

            try {
                ByteBuffer inputBuffer = getInputBuffer(inputBufferId, codec);
                ((Buffer) inputBuffer).clear();
                //读取每帧数据
                int sampleSize = extractor.readSampleData(inputBuffer, 0);//读取buffer和长度
                // A negative size means the track has no more samples. An empty buffer flagged
                // END_OF_STREAM goes to the codec so it can drain, and inputEos stops further
                // feeding.
                if (sampleSize < 0) {
                    codec.queueInputBuffer(inputBufferId, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    inputEos = true;
                    VELogger.logError(LOG_TAG, "input signal EOS!");
                } else {
                    // The sample's extractor time becomes its presentation time, and advance moves
                    // on to the next sample.
                    codec.queueInputBuffer(inputBufferId, 0, sampleSize, extractor.getSampleTime(), 0);
                    extractor.advance();
                    inputFrameCount++;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return -212;
            }
        }
        return 0;
    }

    /**
     * API 21 and later fetch the buffer by index; older versions index into the array from
     * getInputBuffers.
     */
    public ByteBuffer getInputBuffer(int id, MediaCodec codec) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return codec.getInputBuffer(id);
        } else {
            ByteBuffer[] inputBuffers = codec.getInputBuffers();
            return inputBuffers[id];
        }
    }
}
