/*
 * Muxes encoded audio and video samples into one MPEG-4 output through MediaMuxer. Track setup,
 * sample writes and stopping run as tasks on a single mux thread, so they happen in the order the
 * calls were made. The expected sequence is init, then an addTrack call plus one start2 per track,
 * then queued samples, then stopAudio/stopVideo, and finally destroy. Audio samples are held back
 * and written only ahead of a later video frame or at stop, which interleaves audio by timestamp.
 * Video that arrives before the muxer starts is buffered and flushed with the next video sample.
 */
package com.ss.android.vesdklite.record.encode;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.ss.android.vesdklite.callback.InfoCallback;
import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.moniter.RecordManager;
import com.ss.android.vesdklite.utils.MediaSource;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class MediaMuxerWrapper {

    public MediaMuxer muxer;

    /**
     * Set only on API 26 and newer, where output goes through its file descriptor; stop closes and
     * clears it.
     */
    public MediaSource fileWrapper;

    /**
     * Every posted task runs on this thread in FIFO order; init, and stop when called directly,
     * run on the caller's thread instead.
     */
    public HandlerThread muxThread;
    public Handler handler;

    /**
     * Pairs an encoded buffer with its BufferInfo, keeping the references it is given until the
     * sample is written or cleared.
     */
    public static class Sample {
        public ByteBuffer buffer;
        public MediaCodec.BufferInfo info;

        public Sample(ByteBuffer buffer, MediaCodec.BufferInfo info) {
            this.buffer = buffer;
            this.info = info;
        }
    }

    // 已加入muxer的音视频轨个数
    public int addedTrackCount = 0;
    // mux是否已经开始
    public boolean muxerStarted = false;
    // 已写入muxer的sample个数
    public int writtenSampleCount = 0;

    // videoTrackIndex
    public int videoTrackIndex = -1;

    // audioTrackIndex
    public int audioTrackIndex = -1;

    /**
     * Number of start2 calls needed before the muxer starts; init sets it to 2 with audio and 1
     * without.
     */
    public int totalTrackCount = 2;
    public boolean hasAudio = false;
    // 音视频等待preencode队列
    public final List<Sample> pendingAudioSamples = new ArrayList<>();
    /**
     * Video samples that arrived before the muxer started; they are written in arrival order when
     * the next video sample arrives after start.
     */
    public final List<Sample> pendingVideoSamples = new ArrayList<>();

    //pts for start
    public long startPts;
    // 是否停止音视频轨
    public boolean audioStopped = false;
    /**
     * Set by stopAudio/stopVideo; once the needed flags are set stop runs, and if either flag is
     * set before all tracks are counted, start2 will not start the muxer.
     */
    public boolean videoStopped = false;

    /**
     * Receives the 2005 info event when stop is triggered from stopAudio or stopVideo.
     */
    public InfoCallback stopCallback;

    /**
     * The mux thread starts here, so handler stays non-null until destroy.
     */
    public MediaMuxerWrapper() {
        muxThread = new HandlerThread("mux");
        muxThread.start();
        handler = new Handler(muxThread.getLooper());
    }

    public void addAudioTrack(final MediaFormat format) {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // If addTrack throws, audioTrackIndex keeps its previous value, which is -1
                    // after init.
                    audioTrackIndex = muxer.addTrack(format);
                    VELogger.logError("LEMediaMuxer", "add audio Track for muxer, trackIndex: " + audioTrackIndex);
                } catch (Exception e) {
                    VELogger.logDebug("LEMediaMuxer", "addAudioTrack failed: " + e);
                }

            }
        });
    }

    public void addVideoTrack(final MediaFormat format) {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    videoTrackIndex = muxer.addTrack(format);
                    VELogger.logError("LEMediaMuxer", "add video Track for muxer, trackIndex: " + videoTrackIndex);
                } catch (Exception e) {
                    VELogger.logDebug("LEMediaMuxer", "addVideoTrack failed: " + e);
                }
            }
        });
    }

    /**
     * Counts one ready track per call, and the muxer starts only on the call that brings the count
     * to totalTrackCount; with audio, that is the second call. Because this task is posted after
     * the addTrack tasks, the tracks are already added when start runs, as long as each track is
     * added before its start2.
     */
    public void start2() {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {

                ++addedTrackCount;

                if (addedTrackCount == totalTrackCount) {
                    if (audioStopped || videoStopped) {
                        VELogger.logDebug("LEMediaMuxer", "MediaMuxer is already stopped! Don't start.");
                        return;
                    }
                    if (!muxerStarted) {
                        writtenSampleCount = 0;
                        try {
                            muxer.start();
                            muxerStarted = true;
                            VELogger.logError("LEMediaMuxer", "MediaMuxer start success");
                        } catch (Exception e) {
                            VELogger.logDebug("LEMediaMuxer", "MediaMuxer start failed: " + e);
                            // A failed start leaves muxerStarted false, so samples keep buffering
                            // and stop later reports -1.
                            RecordManager.getInstance().putTime("te_record_mux_err_code", -900L);
                        }
                    }
                }
            }
        });
    }

    /**
     * Only buffers the sample; it is written later by flushAndWriteVideo or stop, always into
     * audioTrackIndex.
     */
    public void queueAudioSample(int trackIndex, final ByteBuffer buf, final MediaCodec.BufferInfo info) {

        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                pendingAudioSamples.add(new Sample(buf, info));
            }
        });
    }

    public void queueVideoSample(int trackIndex, final ByteBuffer buf, final MediaCodec.BufferInfo info) {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (muxerStarted) {

                    // Samples buffered before start are drained first so video stays in arrival
                    // order; writtenSampleCount counts video samples handed to the muxer, failed
                    // writes included.
                    for (Sample sample : pendingVideoSamples) {
                        flushAndWriteVideo(sample.buffer, sample.info);
                        ++writtenSampleCount;
                    }
                    pendingVideoSamples.clear();

                    flushAndWriteVideo(buf, info);
                    ++writtenSampleCount;
                } else {
                    pendingVideoSamples.add(new Sample(buf, info));
                }
            }
        });
    }

    /**
     * Writes each pending audio sample whose timestamp is strictly below the frame's, keeps the
     * rest in order, then writes the frame. For example, pending audio at 0, 23000 and 46000 us
     * with a frame at 33000 us writes 0 and 23000 and keeps 46000. A sample whose write throws is
     * logged and dropped.
     */
    private void flushAndWriteVideo(ByteBuffer buf, MediaCodec.BufferInfo info) {

        // 写入已加入队列的音频 [0, info.pts)
        // 剩余的音频入池
        List<Sample> keptSamples = new ArrayList<>();
        for (Sample sample : pendingAudioSamples) {
            if (sample.info.presentationTimeUs < info.presentationTimeUs) {
                try {
                    VELogger.logMonitor("LEMediaMuxer", "write audio sample, pts: " + sample.info.presentationTimeUs);
                    muxer.writeSampleData(audioTrackIndex, sample.buffer, sample.info);
                } catch (Exception e) {
                    VELogger.logDebug("LEMediaMuxer", "write audio sample failed: " + e + ", presentation time: " + sample.info.presentationTimeUs);
                }
            } else {
                keptSamples.add(sample);
            }
        }
        // The list is rebuilt rather than removed from inside the for-each loop, which would throw
        // ConcurrentModificationException.
        pendingAudioSamples.clear();
        pendingAudioSamples.addAll(keptSamples);

        // 写入视频帧
        try {
            VELogger.logMonitor("LEMediaMuxer", "write video sample, pts: " + info.presentationTimeUs);
            muxer.writeSampleData(videoTrackIndex, buf, info);
        } catch (Exception e) {
            VELogger.logDebug("LEMediaMuxer", "write video sample failed: " + e + ", presentation time: " + info.presentationTimeUs);
        }
    }

    private void clearPendingSamples() {
        pendingAudioSamples.clear();
        pendingVideoSamples.clear();
    }

    /**
     * Runs on the calling thread, and the clear is posted so it runs after tasks already queued.
     * If MediaMuxer construction throws, the exception is only printed and muxer keeps its
     * previous value.
     */
    public void init(boolean audio, String path, Context context) {
        VELogger.logError("LEMediaMuxer", "Init MediaMuxer videoPath: " + path);
        hasAudio = audio;
        totalTrackCount = audio ? 2 : 1;
        // From API 26 the muxer writes to the descriptor from MediaSource; older versions pass the
        // path directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            fileWrapper = new MediaSource(path, context);

            try {
                muxer = new MediaMuxer(fileWrapper.getFileDescriptor(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        handler.post(this::clearPendingSamples);
        startPts = -1;
        addedTrackCount = 0;
        muxerStarted = false;
        writtenSampleCount = 0;
        videoTrackIndex = -1;
        audioTrackIndex = -1;
        audioStopped = false;
        videoStopped = false;
        VELogger.logError("LEMediaMuxer", "MediaMuxer init success, totalTrackCount = " + totalTrackCount);
    }

    /**
     * When started, stop flushes leftover audio, stops and releases the muxer, resets state,
     * closes the file and reports 2005 with ret. ret holds the last failure: -904 for an audio
     * write, -901 for stop, -902 for release. A failed write followed by a failed release
     * therefore reports -902, and 0 means every step succeeded. Pending video samples are
     * discarded, not written.
     */
    public void stop(InfoCallback callback) {
        int ret = 0;
        VELogger.logError("LEMediaMuxer", "stop");
        // If the muxer never started, nothing is stopped or reset here; the muxer and file are
        // released, and the callback receives -1.
        if (muxerStarted) {
            // Audio timed after the last video frame is written here, and the first write that
            // throws ends the flush.
            for (Sample sample : pendingAudioSamples) {
                try {
                    VELogger.logMonitor("LEMediaMuxer", "write audio sample, pts: " + sample.info.presentationTimeUs);
                    muxer.writeSampleData(audioTrackIndex, sample.buffer, sample.info);
                } catch (Exception e) {
                    ret = -904;
                    VELogger.logDebug("LEMediaMuxer", "writeSampleData failed: " + e);
                    break;
                }
            }
            muxerStarted = false;
            try {
                muxer.stop();
                VELogger.logError("LEMediaMuxer", "MediaMuxer stop");
            } catch (Exception e) {
                ret = -901;
                VELogger.logDebug("LEMediaMuxer", "media mux stop error: " + e);
                RecordManager.getInstance().putTime("te_record_mux_err_code", -901L);
            }
            try {
                muxer.release();
                VELogger.logError("LEMediaMuxer", "MediaMuxer release");
            } catch (Exception e) {
                ret = -902;
                VELogger.logDebug("LEMediaMuxer", "media mux release error: " + e);
                RecordManager.getInstance().putTime("te_record_mux_err_code", -902L);
            }

            // Counters and flags are reset so the wrapper can be reused; init later sets both
            // indices back to -1.
            addedTrackCount = 0;
            writtenSampleCount = 0;
            videoTrackIndex = 0;
            audioTrackIndex = 0;
            totalTrackCount = 2;
            hasAudio = false;
            audioStopped = false;
            videoStopped = false;
            pendingVideoSamples.clear();
            pendingAudioSamples.clear();

            if (fileWrapper != null) {
                fileWrapper.close();
                fileWrapper = null;
            }

            if (callback != null) {
                callback.onInfo(2005, ret, 0.0, "Stop record done");
            }
            return;
        }

        if (muxer != null) {
            try {
                muxer.release();
            } catch (Exception e) {
                VELogger.logDebug("LEMediaMuxer", "media mux release error: " + e);
            }
        }
        if (fileWrapper != null) {
            fileWrapper.close();
            fileWrapper = null;
        }

        if (callback != null) {
            callback.onInfo(2005, -1L, 0.0, "Stop record done");
        }

    }

    /**
     * Posted, so the flag is set on the mux thread after all samples queued earlier; whichever of
     * stopAudio and stopVideo runs second calls stop.
     */
    public void stopAudio() {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                VELogger.logError("LEMediaMuxer", "stopAudio");
                audioStopped = true;
                if (videoStopped) {
                    stop(stopCallback);
                }
            }
        });
    }

    public void stopVideo() {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                VELogger.logError("LEMediaMuxer", "stopVideo");
                videoStopped = true;
                // Without audio, stopping video alone finishes the file; with audio, it waits for
                // stopAudio.
                if (hasAudio) {
                    if (audioStopped) {
                        stop(stopCallback);
                    }
                } else {
                    stop(stopCallback);
                }
            }
        });
    }

    /**
     * quitSafely lets tasks already due, such as a posted stop, run before the looper exits, and
     * join waits up to 2000 ms. After that handler is null, so the posting methods return without
     * doing anything.
     */
    public void destroy() {
        if (muxThread != null) {
            muxThread.quitSafely();
            try {
                VELogger.logError("LEMediaMuxer", "destroy join start...");
                muxThread.join(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            VELogger.logError("LEMediaMuxer", "destroy join finish...");
            muxThread = null;
            handler = null;
        }
        stopCallback = null;
    }

    /**
     * Must be set before the posted stopAudio/stopVideo tasks execute, since they read
     * stopCallback when they run.
     */
    public void setStopCallback(InfoCallback callback) {
        stopCallback = callback;
    }
}
