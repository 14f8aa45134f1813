/*
 * Decodes video from the editor's sequence on an event thread, runs each frame through the effect
 * renderer and pushes GPU-texture frames into the editor's frameQueue, with a copied texture going
 * to waterQueue when that is a separate queue. onPrepare must run first: it creates an offscreen
 * EGL context and the effect renderer and reads the time window from the sequence, and both onSeek
 * and onStart do nothing while eglCore is null. onStart steps mCurrentTime through that window,
 * asks the strategy center for the decoder of each clip and ends by queueing an end-of-stream
 * frame. onSeek decodes a single frame and either queues it (play) or reads its pixels back into a
 * callback (get-image). onStop releases decoders, queues and GL objects while holding a lock
 * object passed in the event, then notifies that lock.
 */
package com.ss.android.vesdklite.editor.video;

import android.opengl.GLES20;

import com.ss.android.vesdklite.config.ConfigManager2;
import com.ss.android.vesdklite.editor.VEEditorLite;
import com.ss.android.vesdklite.editor.controller.EditorController;
import com.ss.android.vesdklite.editor.controller.EventThread;
import com.ss.android.vesdklite.editor.controller.VEMediaController;
import com.ss.android.vesdklite.editor.controller.VEState;
import com.ss.android.vesdklite.editor.decode.BaseDecoder;
import com.ss.android.vesdklite.editor.decode.VEDecodeStrategyCenter;
import com.ss.android.vesdklite.editor.event.Event;
import com.ss.android.vesdklite.editor.frame.VEFrameLite;
import com.ss.android.vesdklite.editor.model.VESequenceLite;
import com.ss.android.vesdklite.editor.monitor.FrameRateCounter;
import com.ss.android.vesdklite.editor.monitor.ProcessTimeCounter;
import com.ss.android.vesdklite.editor.opengl.OpenGLManager;
import com.ss.android.vesdklite.editor.opengl.egl.EglCore;
import com.ss.android.vesdklite.editor.opengl.render.TextureCopyRender;
import com.ss.android.vesdklite.editor.opengl.render.VEGLBaseRender;
import com.ss.android.vesdklite.editor.render.EffectRenderer;
import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.moniter.ApplogEvents;
import com.ss.android.vesdklite.runtime.VERuntime;
import com.ss.android.vesdklite.utils.TextureUtils;
import com.ss.android.vesdklite.utils.VEResolution;
import com.ss.android.vesdklite.utils.VESize;

import java.nio.ByteBuffer;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class VideoInput extends EventThread {

    /**
     * Created lazily by renderFrame or deliverFrame and shared by both; onStop releases it and
     * sets it to null so the next use builds a new one.
     */
    public VEGLBaseRender render;
    public EffectRenderer frameProcessor;
    /**
     * Set only through onSendMessage; onPrepare, onSeek and onStart read its sequence, queues and
     * openGLManager without checking for null, so it must be set before the thread is prepared.
     */
    public EditorController editor;
    /**
     * When the strategy center returns a different decoder, the old one goes back through
     * recycleDecoder before this field is replaced.
     */
    public BaseDecoder currentDecoder;
    public EglCore eglCore;
    /**
     * -1 means no fixed rate; onPrepare and onStart replace it with 30 when stepping by fps is
     * required but no rate was set.
     */
    public int fps = -1;
    /**
     * Random per instance, so the strategy center can key this input's decoders and onStop's
     * releaseDecoders frees only those.
     */
    public String instanceId;

    /**
     * Playback cursor in microseconds of sequence time; onSeek converts its millisecond payload
     * before comparing it with this value.
     */
    public long mCurrentTime = -1;
    /**
     * Subtracted from each frame pts in onStart. It is only set in compile mode, so with a
     * sequence starting at 2,000,000 us the first compiled frame gets pts 0.
     */
    public long ptsOffset = 0;
    /**
     * Set when an end-of-stream frame is sent and cleared again by each seek.
     */
    public boolean endOfStream = false;

    /**
     * True steps the cursor by 1/fps; false uses the current clip's own frame rate, or 33,333 us
     * when that rate is unknown.
     */
    public boolean byFps = false;
    public VEResolution resolution = null;

    public EffectRenderer getFrameProcessor() {
        return frameProcessor;
    }

    public boolean isEndOfStream() {
        return endOfStream;
    }

    /**
     * The negative handle makes renderFrame return this frame unchanged instead of copying a
     * texture.
     */
    public VEFrameLite createEosFrame() {
        VEFrameLite frame = new VEFrameLite(-1, -1, -1);
        frame.isEndOfStream = true;
        return frame;
    }

    /**
     * Creating the context only once keeps one EGL context current on this thread; a missing
     * editor leaves eglCore null, which later makes seek and start return early.
     */
    private void initEgl() {
        if (eglCore != null || editor == null) {
            return;
        }
        VELogger.logError(threadName, "video decoder initEgl...");
        eglCore = editor.createEglCore();
        // A 1x1 surface is enough because drawing targets texture handles passed to draw, not this
        // surface.
        eglCore.createOffscreenSurface(1, 1);
        eglCore.makeCurrent();
    }

    public VideoInput() {
        threadName = "VEVideoInput";
        instanceId = UUID.randomUUID().toString();

        // The counters exist only when this config flag is true, and every use below checks them
        // for null, so turning the flag off disables timing and reporting. Unboxing the cast value
        // throws if the config value is null.
        if ((Boolean) ConfigManager2.getInstance().getConfig("velite_applog_events_enabled").getValue()) {
            seekTimer = new ProcessTimeCounter(30L);
            playTimer = new ProcessTimeCounter(150L);
            frameRateMonitor = new FrameRateCounter(150);
        }
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setDecodeMode(VEMediaController.DecodeMode mode) {
        decodeMode = mode;
    }

    public void onSendMessage(EditorController target) {
        editor = target;
    }

    /**
     * When true and the two queues differ, frames reach only waterQueue and the original texture
     * is recycled in sendFrame.
     */
    public boolean bypassQueue = false;

    public void setBypassQueue(boolean bypassQueue) {
        this.bypassQueue = bypassQueue;
    }

    public ProcessTimeCounter seekTimer = null;
    public ProcessTimeCounter playTimer = null;
    public FrameRateCounter frameRateMonitor = null;

    /**
     * Gives waterQueue its own texture of the same size, carrying over the seeking flag, pts and
     * end-of-stream flag, so the two queue consumers can recycle their textures independently. A
     * frame with a negative handle is returned as the same object.
     */
    private VEFrameLite renderFrame(VEFrameLite frame) {
        if (frame.getHandle() < 0) {
            return frame;
        }

        OpenGLManager mOpenGLManager = editor.openGLManager;
        int texId = mOpenGLManager.obtainTexture(frame.getRes().mWidth, frame.getRes().mHeight);
        VEFrameLite renderFrame = new VEFrameLite(texId, frame.getRes().mWidth, frame.getRes().mHeight);
        renderFrame.setSeeking(frame.isSeeking());
        renderFrame.setPts(frame.getPts());
        renderFrame.isEndOfStream = frame.isEndOfStream;
        if (render == null) {
            render = new TextureCopyRender();
            render.init();
        }

        render.setInputSize(new VESize(frame.getRes()));
        render.setOutputSize(new VESize(frame.getRes()));

        // Copies the source texture into the newly obtained texture.
        render.draw(new int[]{frame.getHandle()}, renderFrame.getHandle());

        return renderFrame;
    }

    @Override
    public void onPrepare(Event event) {
        // EGL must be current before the effect renderer is created and before any later GL work.
        initEgl();

        // A resolution set before prepare is kept; otherwise the sequence's target resolution is
        // used.
        if (resolution == null) {
            resolution = editor.sequence.getTargetResolution();
        }
        if (frameProcessor == null) {
            frameProcessor = new EffectRenderer(editor);
            frameProcessor.setDecodeMode(decodeMode);
            frameProcessor.setResolution(resolution);
        }

        // onStart compares pendingTimeStamp and lastTimeStamp with the sequence on every loop to
        // detect a changed window.
        mCurrentTime = editor.sequence.getStartTime();
        pendingTimeStamp = editor.sequence.getStartTime();
        lastTimeStamp = editor.sequence.getEndTime();
        // Complex edits force fixed-rate stepping; with the default of 30 the step is 1,000,000 /
        // 30 = 33,333 us.
        byFps = editor.sequence.hasComplexEdits() || fps > 0;
        if (byFps && fps < 0) {
            fps = 30;
        }
        VELogger.logError(threadName, "isByFps = " + byFps + ", tagetFps = " + fps);

        if (VEMediaController.DecodeMode.VE_DECODE_COMPILE == decodeMode) {//如果是合成，那部分帧是从后开始编，则设置pts的偏移量
            ptsOffset = pendingTimeStamp;
        }

        if (frameRateMonitor != null) {
            frameRateMonitor.start();
        }
    }

    @Override
    public void onStop(Event event) {
        // The payload value serves as the lock; notify at the end wakes one thread waiting on that
        // object after all release work is done.
        Object lock = event.payload.value;
        VELogger.logError(threadName, "releaseForObject...");
        synchronized (lock) {

            VEDecodeStrategyCenter.getInstance().releaseDecoders(instanceId);

            // Get-image mode leaves the editor's queues and its openGLManager untouched.
            if (decodeMode != VEMediaController.DecodeMode.VE_DECODE_GETIMAGE) {
                if (editor.frameQueue != null) {
                    editor.frameQueue.clear();
                }

                if (editor.waterQueue != null) {
                    editor.waterQueue.clear();
                }

                if (editor.openGLManager != null) {
                    editor.openGLManager.release();
                }
            }
            if (render != null) {
                render.release();
                render = null;
            }
            if (frameProcessor != null) {
                frameProcessor.release();
                frameProcessor = null;
            }
            if (eglCore != null) {
                eglCore.release();
                eglCore = null;
            }

            playbackState.reset();

            if (frameRateMonitor != null) {
                // Reports are sent only when the config flag created the counters.
                ApplogEvents.reportDecodeFrameRate(decodeMode, frameRateMonitor.getFrameRate());
            }

            if (seekTimer != null) {
                ApplogEvents.reportSeekProcessTime(decodeMode, seekTimer.getProcessTimes(), true);
            }

            if (playTimer != null) {
                ApplogEvents.reportSeekProcessTime(decodeMode, playTimer.getProcessTimes(), false);
            }
            lock.notify();
        }
    }

    /**
     * Returns -1 only when the main queue refuses the frame; a refused waterQueue copy just has
     * its texture recycled.
     */
    public int sendFrame(VEFrameLite frame) {
        // When both names point to the same queue, a copy would put the frame in it twice, so it
        // is skipped.
        if (editor.waterQueue != null && editor.frameQueue != editor.waterQueue) {
            VEFrameLite waterFrame = renderFrame(frame);
            VELogger.logMonitor(threadName, "sendFrameToWaterQueue pts: " + waterFrame.getPts() + ", frameTexID: " + waterFrame.getHandle());
            boolean hasTome = offerFrame(waterFrame, editor.waterQueue, VEState.STARTED);

            if (!hasTome) {
                VELogger.logError(threadName, "sendFrameToQueue Failed!!! state: " + state.get().ordinal());
                editor.openGLManager.recycleTexture(waterFrame.getHandle());
            }
        }

        if (bypassQueue && editor.frameQueue != editor.waterQueue) {
            // The end-of-stream frame has handle -1 and is not recycled here.
            if (frame.getHandle() > 0) {
                editor.openGLManager.recycleTexture(frame.getHandle());
            }
        } else {
            VELogger.logMonitor(threadName, "sendFrameToQueue pts: " + frame.getPts() + ", frameTexID: " + frame.getHandle());
            boolean hasTome = offerFrame(frame, editor.frameQueue, VEState.STARTED);

            if (!hasTome) {
                VELogger.logError(threadName, "sendFrameToQueue Failed!!! state: " + state.get().ordinal());
                // The refused frame's texture returns to the pool; onStart stops on the -1 result.
                editor.openGLManager.recycleTexture(frame.getHandle());
                return -1;
            }
        }

        return 0;
    }

    @Override
    public void onSeek(Event event) {
        VELogger.logError(threadName, "seek video.. time: " + event.payload.time + ", mode: " + event.payload.mode);
        if (frameRateMonitor != null) {
            frameRateMonitor.reset();
        }

        if (seekTimer != null) {
            seekTimer.setDecodeMode(decodeMode);
        }

        if (eglCore == null) {
            VELogger.logDebug(threadName, "please init egl frist");
            return;
        }
        long startTime = System.currentTimeMillis();

        // Example: a payload of 1500 ms becomes 1,500,000 us.
        long time = event.payload.time * 1000L; // ms --> us
        int seekMode = event.payload.mode;

        VEEditorLite.ImageCallback callback = (VEEditorLite.ImageCallback) event.payload.callback;
        VEResolution resolution = (VEResolution) event.payload.value;
        // Frames decoded by this seek get this mode as their seeking flag, which offerFrame uses
        // to drop them when the state changes.
        counter.set(seekMode);
        endOfStream = false;
        VESequenceLite.Clip clip = editor.sequence.findClipByTime(time);
        BaseDecoder decoder = VEDecodeStrategyCenter.getInstance().getDecoder(instanceId, clip, editor, decodeMode, time);
        if (decoder == null) {
            VELogger.logDebug(threadName, "can't find decoder when seek!");
            if (decodeMode == VEMediaController.DecodeMode.VE_DECODE_GETIMAGE) {
                // The callback still gets a zero-filled RGBA buffer of width x height x 4 bytes,
                // so 720x1280 gives 3,686,400 bytes.
                callback.onFrameReceived(ByteBuffer.allocate(resolution.mWidth * resolution.mHeight * 4), (int) event.payload.time, resolution.mWidth, resolution.mHeight, playbackState.isEnd());
            }
            return;
        }

        if (decoder != currentDecoder) {
            VEDecodeStrategyCenter.getInstance().recycleDecoder(currentDecoder);
            currentDecoder = decoder;
        }

        currentDecoder.seekDecoder(time, seekMode);

        // Mode 0 recycles the textures of queued frames before clearing, so playback restarts at
        // the seek point without leaking pool textures.
        if (seekMode == 0) {
            if (decodeMode != VEMediaController.DecodeMode.VE_DECODE_GETIMAGE) {
                for (VEFrameLite frame : editor.frameQueue) {
                    editor.openGLManager.recycleTexture(frame.getHandle());
                }
                editor.frameQueue.clear();
            }
        } else if (seekMode == 1) {
            // Mode 1 decodes 100 ms toward the current cursor but never past it: cursor 0 and
            // target 1,000,000 give max(0, 900,000) = 900,000.
            if (mCurrentTime < time) {
                time = Math.max(mCurrentTime, time - 100_000);//回退100ms
            } else {
                time = Math.min(mCurrentTime, time + 100_000);
            }
        } else if (seekMode == 2) {
            // Mode 2 decodes at the previous I-frame time the decoder reports.
            time = currentDecoder.getPreviousIFrameStreamingTime(time);
        }

        VELogger.logError(threadName, "seek decode frame, time: " + time);
        VEFrameLite frame = currentDecoder.getNextVideoFrame(time);
        if (frame == null) {
            VELogger.logDebug(threadName, "decode frame failed!! frame is null");
            if (decodeMode == VEMediaController.DecodeMode.VE_DECODE_GETIMAGE) {
                callback.onFrameReceived(ByteBuffer.allocate(resolution.mWidth * resolution.mHeight * 4), (int) event.payload.time, resolution.mWidth, resolution.mHeight, playbackState.isEnd());
            }
            return;
        }
        frame.setSeeking(counter.get());
        long processStart = System.currentTimeMillis();
        frame = processFrame(frame, frame.getPts());
        if (seekTimer != null) {
            long processEnd = System.currentTimeMillis();
            seekTimer.record(true, processEnd - processStart, clip.duration);
        }

        // Play mode offers with SEEKING as the wait state, and a dropped frame returns its texture.
        if (decodeMode == VEMediaController.DecodeMode.VE_DECODE_PLAY) {
            if (!offerFrame(frame, editor.frameQueue, VEState.SEEKING)) {
                editor.openGLManager.recycleTexture(frame.getHandle());
            }
        } else if (decodeMode == VEMediaController.DecodeMode.VE_DECODE_GETIMAGE) {
            long current = System.nanoTime();
            // In get-image mode the frame pts becomes the adjusted decode time, which deliverFrame
            // divides by 1000 for the callback.
            frame.setPts(time);
            deliverFrame(resolution, callback, frame);
            VELogger.logMonitor(threadName, "getFrameAndCallback cost: " + (System.nanoTime() - current) / 1000000);
        }
        // The next seek's mode 1 clamp and onStart continue from the time actually decoded.
        mCurrentTime = time;
        long endTime = System.currentTimeMillis();
        VELogger.logError(threadName, "seek cost: " + (endTime - startTime));
    }

    @Override
    public void onStart(Event event) {
        if (playTimer != null) {
            playTimer.reset();
            playTimer.setDecodeMode(decodeMode);
        }

        if (frameRateMonitor != null) {
            frameRateMonitor.reset();
            frameRateMonitor.setDecodeMode(decodeMode);
        }

        int sentFrames = 0;
        while (isState(VEState.STARTED) && !Thread.interrupted()) {
            if (eglCore == null) {
                VELogger.logDebug(threadName, "please init egl frist");
                return;
            }
            // Rechecked every loop so sequence edits or setFps take effect during playback.
            byFps = editor.sequence.hasComplexEdits() || fps > 0;
            if (byFps && fps < 0) {
                fps = 30;//default
                VELogger.logDebug(threadName, "set defalut fps: " + fps);
            }

            if (pendingTimeStamp != editor.sequence.getStartTime() || lastTimeStamp != editor.sequence.getEndTime()) {
                if (VEMediaController.DecodeMode.VE_DECODE_COMPILE == decodeMode) {//如果是合成，那部分帧是从后开始编，则设置pts的偏移量
                    ptsOffset = editor.sequence.getStartTime();
                }
                pendingTimeStamp = editor.sequence.getStartTime();
                lastTimeStamp = editor.sequence.getEndTime();

                // The cursor is kept when it still lies inside the new window and otherwise
                // restarts at the new start time.
                if (mCurrentTime < pendingTimeStamp || mCurrentTime > lastTimeStamp) {
                    mCurrentTime = editor.sequence.getStartTime();
                }

                VELogger.logError(threadName, "set new video Start time: " + pendingTimeStamp + ", end time: " + lastTimeStamp);
            }

            // Reaching the end time sends one end-of-stream frame and ends this start event.
            if (mCurrentTime >= lastTimeStamp) {
                endOfStream = true;
                sendFrame(createEosFrame());
                VELogger.logError(threadName, "send eos frame because of current time(" + mCurrentTime + ") > end time(" + lastTimeStamp +
                        ")");
                return;
            }

            long currentPosition = editor.currentPosition.get();
            // After five frames in play mode, a lag over 100 ms jumps ahead: position 2,000,000
            // and cursor 1,850,000 differ by 150,000, so the cursor becomes 2,033,333.
            if (decodeMode == VEMediaController.DecodeMode.VE_DECODE_PLAY && currentPosition > 0) {
                if (sentFrames >= 5) {
                    if (currentPosition - mCurrentTime > 100000) {//加速缺帧补帧
                        VELogger.logWarn(threadName, "drop and change mCurrentTime from " + mCurrentTime + " to " + currentPosition);
                        mCurrentTime = currentPosition + 33333;
                    }
                }
            }

            VESequenceLite.Clip clip = editor.sequence.findClipByTime(mCurrentTime);

            BaseDecoder decoder = VEDecodeStrategyCenter.getInstance().getDecoder(instanceId, clip, editor, decodeMode, mCurrentTime);

            int clipRate = -1;
            if (clip != null && clip.frameRate >= 0) {
                clipRate = clip.frameRate;
            }

            // A time with no decoder, as in a gap between clips, is skipped by one frame step
            // rather than ending playback.
            if (decoder == null) {
                VELogger.logDebug(threadName, "video decoder is null because there doesn't have clip");
                mCurrentTime = nextFrameTime(mCurrentTime, byFps ? fps : clipRate);
                continue;
            } else if (!decoder.isReady()) {
                endOfStream = true;
                sendFrame(createEosFrame());
                VELogger.logDebug(threadName, "send eos frame because of videoDecoder is config faild");
                if (decodeMode == VEMediaController.DecodeMode.VE_DECODE_COMPILE) {
                    editor.messageSink.onMessage(8199, 0.0F,
                            "getVideoDecoderByTime faild");
                }
                return;
            }

            // A newly chosen decoder is seeked in mode 0 to the cursor before decoding from it.
            if (decoder != currentDecoder) {
                VEDecodeStrategyCenter.getInstance().recycleDecoder(currentDecoder);
                currentDecoder = decoder;
                currentDecoder.seekDecoder(mCurrentTime, 0);
            }

            VEFrameLite frame = currentDecoder.getNextVideoFrame(mCurrentTime);

            // A null frame ends the stream after the end-of-stream frame has been queued.
            if (frame == null) {
                sendFrame(createEosFrame());
                if (decodeMode == VEMediaController.DecodeMode.VE_DECODE_COMPILE) {
                    editor.messageSink.onMessage(8200, 0.0F,
                            "getNextVideoFrame faild");
                }
                endOfStream = true;
                return;
            }

            if (frameRateMonitor != null) {
                frameRateMonitor.addFrames(1, clip.duration);
            }

            frame.setPts(mCurrentTime - ptsOffset);

            // A frame without a positive texture handle is skipped and not sent.
            if (frame.getHandle() <= 0) {
                mCurrentTime = nextFrameTime(mCurrentTime, byFps ? fps : clipRate);
                continue;
            }

            long processStart = System.currentTimeMillis();
            frame = processFrame(frame, frame.getPts());

            if (playTimer != null) {
                long processEnd = System.currentTimeMillis();
                playTimer.record(false, processEnd - processStart, clip.duration);
            }

            int ret = sendFrame(frame);
            // A refused frame ends this start event.
            if (ret != 0) return;

            sentFrames++;
            VELogger.logMonitor(threadName, "send frame to queue, isByFPS: " + byFps + ", handle: " + frame.getHandle() + ", time: " + mCurrentTime);

            mCurrentTime = nextFrameTime(mCurrentTime, byFps ? fps : clipRate);
        }
    }

    /**
     * Example: fps 25 gives 1,000,000 / 25 = 40,000 us per step; fps 0 or below gives 33,333 us.
     */
    private long nextFrameTime(long mCurrentTime, int fps) {
        return mCurrentTime + (fps > 0 ? 1000000 / fps : 33333);
    }

    /**
     * With effects enabled, a null result from the effect path falls back to the unprocessed input
     * frame; the non-effect path returns the renderer's result as is.
     */
    public VEFrameLite processFrame(VEFrameLite videoFrame, long timeStamp) {
        if (frameProcessor == null) {
            VELogger.logDebug(threadName, "process video is null!");
            return videoFrame;
        } else {
            if (VERuntime.effectEnabled) {
                VEFrameLite outFrame = frameProcessor.processWithEffect(timeStamp, videoFrame);
                if (outFrame == null) {
                    VELogger.logDebug(threadName, "process video failed ");
                    return videoFrame;
                }
                return outFrame;
            } else {
                return frameProcessor.processWithoutEffect(timeStamp, videoFrame);
            }
        }
    }

    /**
     * Flushes pending GL work before the texture goes to another thread. The loop retries 50 ms
     * offers until the queue accepts the frame. It gives up only for a frame with a nonzero
     * seeking flag, when the state is no longer waitState or seeks are still pending while
     * started. A normal frame waits as long as the queue stays full and the thread is not
     * interrupted. With a null queue the texture
     * is recycled and the call still returns true.
     */
    private boolean offerFrame(VEFrameLite frame, LinkedBlockingQueue<VEFrameLite> queue,
                               VEState waitState) {
        GLES20.glFinish();

        boolean offered = false;
        while (!offered) {
            if (!isState(waitState) && frame.isSeeking() != 0) {
                break;
            }

            if (playbackState.getPendingSeeks() != 0 && isState(VEState.STARTED)
                    && frame.isSeeking() != 0) {//拖动完成之前,暂停不会拖动只有继续才会拖动
                break;
            }

            if (null != queue) {
                try {
                    offered = queue.offer(frame, 50, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Setting the flag again keeps the interruption visible, so the onStart loop's
                    // Thread.interrupted check ends the loop.
                    Thread.currentThread().interrupt();
                    break;
                }
            } else {
                editor.openGLManager.recycleTexture(frame.getHandle());
                offered = true;
            }
        }
        return offered;
    }

    /**
     * Draws the frame into a texture of the requested size, reads its pixels back into a buffer
     * for the callback and then recycles both the frame texture and the readback texture.
     */
    private void deliverFrame(VEResolution resolution, VEEditorLite.ImageCallback callback, VEFrameLite frame) {
        OpenGLManager mOpenGLManager = editor.openGLManager;
        if (render == null) {
            render = new TextureCopyRender();
            render.init();
        }
        // The exact ratio comparison rewrites the height of the caller's resolution object: width
        // 720 with a frame ratio() of 2.0 gives height 360.
        if (frame.getRes().ratio() != resolution.ratio()) {
            resolution.mHeight = (int) (resolution.mWidth / frame.getRes().ratio());
        }
        int textureId = mOpenGLManager.obtainTexture(resolution.mWidth, resolution.mHeight);
        render.setInputSize(new VESize(frame.getRes()));
        render.setOutputSize(new VESize(resolution));
        render.setViewport(new int[]{0, 0, resolution.mWidth, resolution.mHeight});
        render.draw(new int[]{frame.getHandle()}, textureId);
        ByteBuffer bb = TextureUtils.readPixels(textureId, resolution.mWidth, resolution.mHeight);

        // Frame pts is in microseconds, so the callback gets milliseconds.
        callback.onFrameReceived(bb, (int) (frame.getPts() / 1000), resolution.mWidth,
                resolution.mHeight, playbackState.isEnd());
        VELogger.logError(threadName, "getFrameAndCallback, time: " + frame.getPts() + ", isEnd: " + playbackState.isEnd());
        mOpenGLManager.recycleTexture(frame.getHandle());
        mOpenGLManager.recycleTexture(textureId);
    }
}
