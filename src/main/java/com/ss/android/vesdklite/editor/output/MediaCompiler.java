/*
 * Runs a media export by driving one or two MediaEncoder outputs, an upload output and a watermark
 * output, from worker threads. prepare() creates the encoders that the compile type needs and
 * starts the threads, play() moves the threads to the started state, and release() stops the
 * encoders and joins the threads, in that order. Video threads pull frames from the controller's
 * video or water queue, encode or remux them and report progress. The audio thread feeds each
 * audio frame to every live encoder. The threads share the outer encoders, the progress fractions
 * and the ready flags, and audio preparation blocks until the video threads have configured their
 * encoders.
 */
package com.ss.android.vesdklite.editor.output;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.ss.android.vesdklite.editor.controller.EditorController;
import com.ss.android.vesdklite.editor.controller.EventThread;
import com.ss.android.vesdklite.editor.controller.VEState;
import com.ss.android.vesdklite.editor.encode.encoder.MediaEncoder;
import com.ss.android.vesdklite.editor.encode.encoder.MediaEncoderImpl;
import com.ss.android.vesdklite.editor.encode.param.VECompileParam;
import com.ss.android.vesdklite.editor.encode.param.VECompileType;
import com.ss.android.vesdklite.editor.event.Event;
import com.ss.android.vesdklite.editor.frame.AudioFrame;
import com.ss.android.vesdklite.editor.frame.VEEncodeData;
import com.ss.android.vesdklite.editor.frame.VEFrameLite;
import com.ss.android.vesdklite.editor.opengl.egl.EglCore;
import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.processor.watermark.WaterMarkProcessor;
import com.ss.android.vesdklite.utils.VEResolution;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Inner thread classes read and write this instance's fields directly, so setListener and
 * setCompileParam must be called before prepare(), because encoder creation and the thread
 * constructors dereference both.
 */
public class MediaCompiler {

    private static final String TAG = "VEMediaCompile";
    /**
     * Supplies the event thread for messages, the frame and audio queues, the frame pool, the
     * timeline duration and the input frame used to configure encoders.
     */
    public EditorController listener;
    public VECompileParam compileParam;
    /**
     * Non-null only when the compile type needs the upload output or the export is audio-only;
     * null in watermark-only mode.
     */
    public MediaEncoder uploadEncoder;
    /**
     * Non-null only for the BOTH and watermark-only compile types.
     */
    public MediaEncoder waterEncoder;
    public VideoEncodeThread videoThread;
    public AudioEncodeThread audioThread;
    public WaterMarkEncodeThread waterMarkThread;
    /**
     * Each progress value is a fraction from 0 to 1, and reported progress averages a video value
     * with audioProgress; for example, video 0.6 and audio 0.4 report 0.5.
     */
    public float uploadProgress; // 上传视频完成进度
    public float audioProgress; // 上传音频完成进度
    /**
     * Set by the upload video thread once configure returns, or by release(), and guarded by
     * uploadLock; the audio thread waits on it in onPrepare.
     */
    public boolean uploadReady;
    public final Object uploadLock = new Object();
    public float waterProgress;  // 水印视频完成进度
    /**
     * Same handshake as uploadReady, but for the watermark encoder and waterLock.
     */
    public boolean waterReady;
    public final Object waterLock = new Object();
    public VEState state = VEState.ANY;

    /**
     * Chooses outputs by comparing mCompileType with enum ordinals: BOTH creates both encoders and
     * both video threads, ONLY_UPLOAD creates the upload pair, and any other value creates only
     * the watermark pair. Audio-only exports create the upload encoder without a video thread.
     * Encoders are created before their threads so the threads' prepare handlers find them.
     */
    public int prepare() {
        VELogger.logError(TAG, "prepare...");
        if (!compileParam.isCompileOnlyAudio()) {
            if (compileParam.mCompileType == VECompileType.COMPILE_TYPE_BOTH.ordinal()) {
                createUploadEncoder();
                createWaterEncoder();

                startVideoThread();
                startWaterMarkThread();
            }else if (compileParam.mCompileType == VECompileType.COMPILE_TYPE_ONLY_UPLOAD.ordinal()){
                createUploadEncoder();
                startVideoThread();
            }else {
                createWaterEncoder();
                startWaterMarkThread();
            }
        } else {
            createUploadEncoder();
        }
        // The audio thread is started in every mode; its prepare waits only on the ready flags of
        // encoders that exist.
        startAudioThread();
        state = VEState.PREPARED;
        return 0;
    }

    /**
     * A second call while STARTED does nothing. The branches mirror prepare(), so only threads
     * that were created get play2; calling this before prepare would dereference null threads.
     */
    public int play() {
        VELogger.logError(TAG, "play...");
        if (state == VEState.STARTED) {
            return 0;
        }
        if (!compileParam.isCompileOnlyAudio()) {
            if (compileParam.mCompileType == VECompileType.COMPILE_TYPE_BOTH.ordinal()) {
                videoThread.play2();
                waterMarkThread.play2();
            }else if (compileParam.mCompileType == VECompileType.COMPILE_TYPE_ONLY_UPLOAD.ordinal()){
                videoThread.play2();
            }else {
                waterMarkThread.play2();
            }
        }
        audioThread.play2();
        state = VEState.STARTED;
        return 0;
    }

    /**
     * Both ready flags are forced true and their locks notified first, so an audio thread still
     * waiting in onPrepare wakes and exits its loop before being joined. Encoders are stopped only
     * if ready and not already stopped; then each thread is released and joined before its field
     * is cleared. If a join is interrupted, the remaining steps are skipped, but the state still
     * becomes STOPPED.
     */
    public int release() {
        VELogger.logError(TAG, "release...");
        try {
            waterReady = true;
            uploadReady = true;
            synchronized (uploadLock){
                uploadLock.notify();
            }
            synchronized (waterLock){
                waterLock.notify();
            }

            if (uploadEncoder != null && uploadEncoder.isReady() && !uploadEncoder.isStopped()) {
                uploadEncoder.stop();
            }
            if (waterEncoder != null && waterEncoder.isReady() && !waterEncoder.isStopped()) {
                waterEncoder.stop();
            }
            if (audioThread != null) {
                audioThread.release();
                audioThread.join();
                audioThread = null;
            }
            if (videoThread != null) {
                videoThread.release();
                videoThread.join();
                videoThread = null;
            }
            if (waterMarkThread != null) {
                waterMarkThread.release();
                waterMarkThread.join();
                waterMarkThread = null;
            }

            if (waterEncoder != null) {
                waterEncoder = null;
            }
            if (uploadEncoder != null) {
                uploadEncoder = null;
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        state = VEState.STOPPED;
        return 0;
    }


    public void setListener(EditorController listener) {
        this.listener = listener;
    }


    public void setCompileParam(VECompileParam param) {
        this.compileParam = param;
    }

    /**
     * Creates and starts the thread only on first use; prepare is called again on every call.
     */
    private int startWaterMarkThread() {
        if (waterMarkThread == null) {
            waterMarkThread = new WaterMarkEncodeThread();
            waterMarkThread.start();
        }
        waterMarkThread.prepare();
        return 0;
    }

    private int startAudioThread() {
        if (audioThread == null) {
            audioThread = new AudioEncodeThread();
            audioThread.start();
        }
        audioThread.prepare();
        return 0;
    }

    /**
     * When the encode settings request remux, a VideoMuxThread is used, which writes compressed
     * packets instead of encoding frames; it is still stored in the videoThread field.
     */
    private int startVideoThread() {
        if (videoThread == null) {
            VideoEncodeThread thread;
            if (compileParam.getEncodeSettings().isRemux) {
                thread = new VideoMuxThread();
            } else {
                thread = new VideoEncodeThread();
            }
            videoThread = thread;
            thread.start();
        }
        videoThread.prepare();
        return 0;
    }

    private void createUploadEncoder() {
        int encodeFlags = 0;
        if (compileParam.isCompileOnlyAudio()) {
            // audio-only encode flag
            encodeFlags = 32;
        }
        uploadEncoder = new MediaEncoderImpl(compileParam.getEncodeSettings(), encodeFlags);
        uploadEncoder.setListener(listener.eventThread);
    }

    private void createWaterEncoder() {
        waterEncoder = new MediaEncoderImpl(compileParam.getWaterEncodeSettings(), 0);
        waterEncoder.setListener(listener.eventThread);
    }

    /**
     * Passing what = -1 skips the generic message in notifyError, leaving only the code-specific
     * one.
     */
    public void reportError(EventThread eventThread, int errCode, boolean isWaterOutput) {
        notifyError(eventThread, -1, null, errCode, isWaterOutput);
    }

    /**
     * Sends the generic message only when what is positive, then maps three known error codes to
     * output-specific message ids. For example, errCode -904 with isWaterOutput false sends 8209
     * with value 1.0f, and with isWaterOutput true sends 8210 with 0.0f. Other codes add nothing.
     */
    public void notifyError(EventThread eventThread, int what, String msg, int errCode, boolean isWaterOutput) {
        if (what > 0) {
            eventThread.sendMessage(what, errCode, msg);
        }
        switch (errCode) {
            case -700:
                eventThread.sendMessage(isWaterOutput ? 8192 : 8193, errCode, "init video encoder error");
                break;
            case -709:
                eventThread.sendMessage(isWaterOutput ? 8208 : 8201, !isWaterOutput ? 1.0f : 0.0f, "init audio video encoder error");
                break;
            case -904:
                eventThread.sendMessage(isWaterOutput ? 8210 : 8209, !isWaterOutput ? 1.0f : 0.0f, "init muxer error");
                break;
            default:
                break;
        }
    }

    /**
     * Base video worker for the upload output; the watermark and remux subclasses reuse its flags
     * and encodeFrame and override the handlers.
     */
    public class VideoEncodeThread extends EventThread {
        /**
         * Set true after configure; onStart returns as soon as it is false, which onStop causes.
         */
        public volatile boolean running = false;
        /**
         * waterMark selects which done message notifyDone sends, and isWaterOutput selects which
         * queue and progress field the failure path in encodeFrame clears.
         */
        public boolean waterMark = false;
        public boolean isWaterOutput = false; // is water mark video output
        public boolean isRemux = false;
        /**
         * Counts frames with a positive handle; it throttles progress logs to every tenth frame.
         */
        public int frameCount = 0; // count of input frames
        public VEResolution videoResolution;

        public VideoEncodeThread() {
            threadName = "VideoEncodeThread";
        }

        /**
         * Remux configures with null because no frames are rendered; otherwise it uses the
         * controller's input frame. The ready flag and notify happen before ret is checked, so the
         * audio thread is released even when configuration fails. On failure the writer is
         * stopped, progress is forced to 1, and the video queue is dropped so onStart no longer
         * polls it.
         */
        @Override
        public void onPrepare(Event event) {
            if (uploadEncoder != null) {
                int ret = uploadEncoder.configure(isRemux ? null : listener.getInputFrame());
                uploadReady = true;
                synchronized (uploadLock){
                    uploadLock.notify();
                }
                running = true;

                if (ret < 0) {
                    uploadEncoder.stopWriter();
                    uploadProgress = 1.0f;
                    synchronized (uploadLock){
                        uploadLock.notify();
                    }
                    listener.videoQueue.clear();
                    listener.videoQueue = null;
                    reportError(listener.eventThread, ret, waterMark);
                }
            }
            VELogger.logWarn(threadName, "upload video encode prepare done!");

        }

        /**
         * Polling uses a 30 ms timeout so the interrupt flag and state are rechecked while no
         * frames arrive. Any nonzero result from encodeFrame ends the loop; that covers both
         * failures and -204 at end of stream. Progress is pts divided by duration; for example,
         * pts 5000 of duration 10000 gives 0.5, and with audio at 0.3 it reports 0.4.
         */
        @Override
        public void onStart(Event event) {
            while (!Thread.interrupted() && isState(VEState.STARTED)) {
                if (!running){
                    return;
                }

                if (uploadEncoder != null && listener.videoQueue != null){
                    VEFrameLite frame = null;
                    try {
                        frame = listener.videoQueue.poll(30, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (frame == null){
                        continue;
                    }
                    if (frame.getHandle() > 0) {
                        frameCount++;
                    }
                    if (encodeFrame(frame, uploadEncoder) != 0){
                        return;
                    }
                    if (!frame.isEndOfStream) {
                        uploadProgress = frame.getPts() * 1.0f / listener.timeline.getDuration();
                        listener.eventThread.sendMessage(4105,
                                (uploadProgress + audioProgress) / 2.0f, "compile_progress");
                        if (frameCount % 10 == 0) {
                            VELogger.logError(threadName,
                                    "[compile progress]: upload progress: "
                                            + (uploadProgress + audioProgress) / 2.0f);
                        }

                    }
                }

            }
        }

        /**
         * Runs under the thread's releaseLock, waking the controller waiter and releasing the
         * encoder after running is cleared.
         */
        @Override
        public void onStop(Event event) {
            synchronized (releaseLock) {
                event.controller.lock.notify();
                running = false;
                if (uploadEncoder != null){
                    uploadEncoder.release();
                }
            }
        }

        /**
         * The watermark path reports message 4119 and the upload path reports 4103.
         */
        private void notifyDone() {
            if (waterMark) {
                VELogger.logWarn(threadName, "[compile done]: water mark");
                listener.eventThread.sendMessage(4119, 0.0f, "compile_done");
            } else {
                VELogger.logWarn(threadName, "[compile done]: upload");
                listener.eventThread.sendMessage(4103, 0.0f, "compile_done");
            }
        }

        /**
         * Returns 0 for a normal frame, -204 once an end-of-stream frame is handled, or the
         * encoder's negative code on failure; encoder code -204 is not treated as a failure. If
         * the encoder is not ready or already has end of stream pending, the frame is skipped with
         * 0. Every non-null frame is returned to the frame pool on every path.
         */
        public int encodeFrame(VEFrameLite frame, MediaEncoder encoder) {
            int ret = 0;
            if (encoder != null && frame != null && encoder.isReady() && !encoder.isEndOfStreamPending()) {
                submitFrame(frame);
                ret = encoder.encodeFrame(frame);
                if (ret < 0 && ret != -204){
                    VELogger.logDebug(threadName, "encode from texture failed!!! ret: " + ret);
                    // On failure the writer is stopped, this output's progress is marked complete,
                    // and its queue is dropped so the polling loop stops taking frames.
                    encoder.stopWriter();
                    if (isWaterOutput) {
                        waterProgress = 1.0f;
                        listener.waterQueue.clear();
                        listener.waterQueue = null;
                    } else {
                        uploadProgress = 1.0f;
                        listener.videoQueue.clear();
                        listener.videoQueue = null;
                    }
                    notifyError(listener.eventThread,
                            isWaterOutput ? 8195 : 8194,
                            "write video frame failed!", ret, isWaterOutput);
                    listener.framePool.releaseFrame(frame.getHandle());
                    return ret;
                }

                if (frame.isEndOfStream) {
                    VELogger.logWarn(threadName, "encode thread eof, inputCount: " + frameCount);

                    // A closed encoder whose writer has not stopped is stopped here, so the done
                    // check below can succeed.
                    if (encoder.isClosed() && !encoder.isStopped()) {
                        VELogger.logDebug(threadName, "frame is touch eof, but writer is not stop");
                        encoder.stopWriter();
                    }
                    if (encoder.isStopped()) {
                        notifyDone();
                    }
                    ret = -204;
                }
            }
            if (frame != null) {
                listener.framePool.releaseFrame(frame.getHandle());
            }
            return ret;
        }

        /**
         * Hook that runs before each encode; the base does nothing and the watermark subclass
         * draws onto the frame here.
         */
        public int submitFrame(VEFrameLite frame) {
            return 0;
        }

    }

    /**
     * The constructor reads listener.framePool, so the listener must be set before the thread is
     * created.
     */
    public class WaterMarkEncodeThread extends VideoEncodeThread {
        public WaterMarkProcessor waterMarkProcessor = null;

        public WaterMarkEncodeThread() {
            threadName = "VideoWaterMarkEncodeThread:" + this;
            waterMarkProcessor = new WaterMarkProcessor(listener.framePool);
            waterMark = true;
        }


        /**
         * Sets isWaterOutput first so encodeFrame's failure path clears the water queue. On
         * configure failure it sends 8192 directly and returns without preparing the processor;
         * when waterEncoder is null, running stays false and setup is skipped too.
         */
        @Override
        public void onPrepare(Event event) {
            isWaterOutput = true;
            if (waterEncoder != null) {
                int ret = waterEncoder.configure(listener.getInputFrame());
                waterReady = true;
                synchronized (waterLock){
                    waterLock.notify();
                }
                running = true;

                if (ret < 0) {
                    waterEncoder.stopWriter();
                    waterProgress = 1.0f;
                    synchronized (waterLock){
                        waterLock.notify();
                    }
                    listener.waterQueue.clear();
                    listener.waterQueue = null;
                    listener.eventThread.sendMessage(8192, ret, "init water video encoder error");
                    return;
                }
            }

            if (!running) {
                return;
            }
            // The processor is prepared over the full timeline, from 0 to the duration, at the
            // watermark output resolution.
            videoResolution = compileParam.getWaterEncodeSettings().mVideoRes;
            waterMarkProcessor.prepare(compileParam.getWaterEncodeSettings().mWatermarkParam, 0, listener.timeline.getDuration());
            VELogger.logWarn(threadName, "watermark video encode prepare done!");
        }

        /**
         * Same loop as the base, but it reports watermark progress with message 4120.
         */
        @Override
        public void onStart(Event event) {
            while (!Thread.interrupted() && isState(VEState.STARTED)) {
                if (!running){
                    return;
                }
                LinkedBlockingQueue<VEFrameLite> queue;
                // With BOTH outputs the watermark output has its own queue; in watermark-only mode
                // it consumes the single video queue.
                if (compileParam.mCompileType == VECompileType.COMPILE_TYPE_BOTH.ordinal()) {
                    queue = listener.waterQueue;
                }else {
                    queue = listener.videoQueue;
                }
                if (waterEncoder != null && queue != null){
                    VEFrameLite frame = null;
                    try {
                        frame = queue.poll(30, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (frame == null){
                        continue;
                    }
                    if (frame.getHandle() > 0) {
                        frameCount++;
                    }
                    if (encodeFrame(frame, waterEncoder) != 0){
                        return;
                    }
                    if (!frame.isEndOfStream) {
                        waterProgress = frame.getPts() * 1.0f / listener.timeline.getDuration();
                        listener.eventThread.sendMessage(4120,
                                (waterProgress + audioProgress) / 2.0f, "water_compile_progress");
                        if (frameCount % 10 == 0) {
                            VELogger.logError(threadName,
                                    "[compile progress]: water mark progress: "
                                            + (waterProgress + audioProgress) / 2.0f);
                        }

                    }
                }

            }
        }

        /**
         * Frames with a negative handle are not drawn; encodeFrame ignores this return value, so
         * such frames are still encoded.
         */
        @Override
        public int submitFrame(VEFrameLite frame) {
            if (frame.getHandle() < 0) {
                return -1;
            }
            waterMarkProcessor.prepareFrame(frame, videoResolution, listener);
            return waterMarkProcessor.processFrame(frame, listener);
        }

        /**
         * The processor is released and nulled under releaseLock along with the watermark encoder.
         */
        @Override
        public void onStop(Event event) {
            synchronized (releaseLock) {
                event.controller.lock.notify();
                running = false;
                if (waterMarkProcessor != null) {
                    waterMarkProcessor.release();
                    waterMarkProcessor = null;
                }
                if (waterEncoder != null){
                    waterEncoder.release();
                }
            }
        }
    }

    /**
     * Setting isRemux makes the inherited onPrepare configure the upload encoder with null.
     */
    public class VideoMuxThread extends VideoEncodeThread {
        public MediaFormat mediaFormat;

        public VideoMuxThread() {
            threadName = "VideoMuxThread:" + this;
            isRemux = true;
        }

        /**
         * The loop checks only the state and ends at the first frame that is not a buffer frame or
         * at end of stream. The media format is captured once from the first frame. At end of
         * stream the done message 4103 is sent only if the writer has stopped.
         */
        @Override
        public void onStart(Event event) {
            while (isState(VEState.STARTED)){

                if (listener.videoQueue != null){
                    VEFrameLite frame = null;
                    try {
                        frame = listener.videoQueue.poll(30, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (frame == null){
                        VELogger.logMonitor(threadName,"frame is null!");
                        continue;
                    }
                    frameCount++;
                    // only buffer frames (type 1) can be remuxed
                    if (frame.getType() != 1) {
                        VELogger.logDebug(threadName, "playForObject: frame type: " + frame.getType());
                        break;
                    }

                    if (mediaFormat == null) {
                        mediaFormat = frame.getMediaFormat();
                    }
                    writeFrame(frame, frame.isEndOfStream);

                    if (frame.isEndOfStream) {
                        if (uploadEncoder.isClosed() && !uploadEncoder.isStopped()) {
                            VELogger.logDebug(threadName, "frame is touch eof, but writer is not stop");
                            uploadEncoder.stopWriter();
                        }
                        if (uploadEncoder.isStopped()) {
                            VELogger.logWarn(threadName, "encode thread eof, inputCount: " + frameCount);
                            VELogger.logWarn(threadName, "[compile done]: remux upload");
                            listener.eventThread.sendMessage(4103, 1.0f, "compile_done");
                        }
                        break;
                    }

                    if (frame.isEndOfStream) {
                        break;
                    }
                }

            }
        }

        /**
         * After the base cleanup, uploadEncoder is cleared, so release() in the compiler finds it
         * null.
         */
        @Override
        public void onStop(Event event) {
            super.onStop(event);
            synchronized (releaseLock){
                event.controller.lock.notify();
                if (uploadEncoder != null){
                    uploadEncoder.release();
                    uploadEncoder = null;
                }
            }
        }

        /**
         * For the end-of-stream packet, the BufferInfo keeps its default offset, size and flags,
         * while data, pts and dts are still copied from the frame. A failed write stops the
         * writer, marks upload progress complete and drops the video queue, so later polls are
         * skipped. Progress is reported only for non-final packets.
         */
        private void writeFrame(VEFrameLite frame, boolean isEof) {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            if (!isEof) {
                info.offset = frame.getOffset();
                info.size = frame.getPacketData().length;
                info.flags = frame.getFlags();
                info.presentationTimeUs = frame.getPts();
                VELogger.logMonitor(threadName,"playForObject... flag: " + info.flags + ", pts: " + info.presentationTimeUs + ", size: " + info.size);
            }
            VEEncodeData packet = new VEEncodeData();
            packet.data = frame.getPacketData();
            packet.pts = frame.getPts();
            packet.dts = frame.getDts();
            packet.flag = info.flags;
            packet.info = info;
            if (uploadEncoder.writePacket(packet,true, frame.getMediaFormat(),frame.isEndOfStream) != 0) {
                VELogger.logDebug(threadName, "writeVideoPacket failed when remux!");
                uploadEncoder.stopWriter();
                uploadProgress = 1.0f;
                listener.videoQueue.clear();
                listener.videoQueue = null;
                return;
            }

            if (!isEof) {
                uploadProgress = frame.getPts() * 1.0f / listener.timeline.getDuration();
                listener.eventThread.sendMessage(4105,
                        (uploadProgress + audioProgress) / 2.0f, "compile_progress");
                if (frameCount % 10 == 0) {
                    VELogger.logError(threadName,
                            "[compile progress]: remux progress=" + (uploadProgress + audioProgress) / 2.0f);
                }
            }
        }
    }

    /**
     * Consumes one audio queue and feeds each frame to both encoders, so one audio stream serves
     * both outputs.
     */
    public class AudioEncodeThread extends EventThread {
        public volatile boolean audioRunning = false;
        /**
         * Counts non-final audio frames; progress is logged every twentieth frame.
         */
        public int chunkCount = 0;

        public AudioEncodeThread() {
            threadName = "AudioEncodeThread";
        }

        /**
         * In audio-only mode the encoder is configured without an EGL context and its writer is
         * stopped at once. Both video progress values are set to 1, so an audio value of 0.5
         * reports (0.5 + 1) / 2 = 0.75. Otherwise it blocks until each existing encoder's ready
         * flag is set; any exception ends the wait silently.
         */
        @Override
        public void onPrepare(Event event) {
            if (compileParam.isCompileOnlyAudio()) {
                uploadEncoder.configure((EglCore) null);
                uploadEncoder.stopWriter();
                uploadProgress = 1.0f;
                waterProgress = 1.0f;
            }else {
                long timer = System.currentTimeMillis();
                // wait until the video encoders have been configured
                if (uploadEncoder != null){
                    synchronized (uploadLock){
                        try {
                            while (!uploadReady) {
                                uploadLock.wait();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                if (waterEncoder != null){
                    synchronized (waterLock){
                        try {
                            while (!waterReady) {
                                waterLock.wait();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                VELogger.logWarn(threadName, "audio encode prepare done! cost: " + (System.currentTimeMillis() - timer));
            }
        }

        /**
         * The loop runs until the first end-of-stream frame, with a 20 ms poll timeout.
         * audioProgress becomes 1 at end of stream. An encoder that is not ready but not closed
         * receives an end-of-stream signal instead of the sample. Encode failures other than -204
         * signal end of stream and report message 8196 for that output.
         */
        @Override
        public void onStart(Event event) {
            while (!Thread.interrupted() && isState(VEState.STARTED)) {
                if (listener.audioQueue == null) {
                    continue;
                }

                AudioFrame audioFrame = null;
                try {
                    audioFrame = listener.audioQueue.poll(20, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (audioFrame == null) {
                    continue;
                }

                audioProgress = audioFrame.isEndOfStream ? 1.0f : audioFrame.getPts() * 1.0f / listener.timeline.getDuration();
                float uploadAudioProgress = -1.0f;
                if (uploadEncoder != null && uploadEncoder.isReady() && !uploadEncoder.isClosed()) {
                    int ret = uploadEncoder.encodeSample(audioFrame);
                    if (ret < 0 && ret != -204) {
                        VELogger.logDebug(threadName, "encode sample failed!!! ret: " + ret + ", isEndOfStream: " + audioFrame.isEndOfStream);
                        uploadEncoder.signalEndOfStream();
                        notifyError(listener.eventThread, 8196, "audio encode error", ret, false);
                    }

                    uploadAudioProgress = (audioProgress + uploadProgress) / 2.0f;
                    listener.eventThread.sendMessage(4105,
                            uploadAudioProgress, "compile_progress");
                } else if (uploadEncoder != null && !uploadEncoder.isClosed()){
                    uploadEncoder.signalEndOfStream();
                }

                float waterAudioProgress = -1.0f;
                if (waterEncoder != null && waterEncoder.isReady() && !waterEncoder.isClosed()) {
                    int ret = waterEncoder.encodeSample(audioFrame);
                    if (ret < 0 && ret != -204) {
                        VELogger.logWarn(threadName, "encode sample failed!!! ret: " + ret + ", isEndOfStream: " + audioFrame.isEndOfStream);
                        waterEncoder.signalEndOfStream();
                        notifyError(listener.eventThread, 8196, "audio encode error", ret, true);
                    }
                    waterAudioProgress = (audioProgress + waterProgress) / 2.0f;
                    listener.eventThread.sendMessage(4120,
                            waterAudioProgress, "water_compile_progress");
                } else if (waterEncoder != null && !waterEncoder.isClosed()){
                    waterEncoder.signalEndOfStream();
                }

                if (!audioFrame.isEndOfStream) {
                    if (chunkCount % 20 == 0) {
                        VELogger.logError(threadName, "[compile progress]: water mark progress: " + waterAudioProgress
                                + ", upload progress: " + uploadAudioProgress);
                    }
                    audioFrame.release();
                    chunkCount++;
                } else {
                    if (uploadEncoder != null && uploadEncoder.isEndOfStreamPending() && !uploadEncoder.isStopped()) {
                        VELogger.logDebug(threadName, "sample touch eof, but upload audio is not stop");
                        uploadEncoder.signalEndOfStream();
                    }

                    if (waterEncoder != null && waterEncoder.isEndOfStreamPending() && !waterEncoder.isStopped()) {
                        VELogger.logDebug(threadName, "sample touch eof, but water audio is not stop");
                        waterEncoder.signalEndOfStream();
                    }

                    if (uploadEncoder != null && uploadEncoder.isStopped()) {
                        VELogger.logWarn(threadName, "[compile done]: upload");
                        listener.eventThread.sendMessage(4103, 0.0f, "compile_done");
                    }

                    if (waterEncoder != null && waterEncoder.isStopped()) {
                        VELogger.logWarn(threadName, "[compile done]: water mark");
                        listener.eventThread.sendMessage(4119, 0.0f, "water_compile_done");
                    }

                    break;
                }
            }
        }

        /**
         * Synchronizes on the controller lock before notifying, and clears audioRunning.
         */
        @Override
        public void onStop(Event event) {
            synchronized (event.controller.lock) {
                audioRunning = false;
                event.controller.lock.notify();
            }
        }
    }
}
