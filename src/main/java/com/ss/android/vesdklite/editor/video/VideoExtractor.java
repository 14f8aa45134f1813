/*
 * Reads the video track of the clip at the sequence start and passes its raw samples as
 * VEFrameLite objects into engine.videoFrameQueue. onPrepare opens MediaExtractor through
 * MediaSource. onStart maps the window start into clip time, seeks there, and reads samples until
 * data runs out or the state changes. It ends each run with one end-of-stream frame. Sample times
 * are mapped to timeline time and made relative to the first sample, and onStop releases the
 * extractor and source under releaseLock.
 */
package com.ss.android.vesdklite.editor.video;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.ss.android.vesdklite.editor.controller.EditorController;
import com.ss.android.vesdklite.editor.controller.EventThread;
import com.ss.android.vesdklite.editor.controller.VEState;
import com.ss.android.vesdklite.editor.event.Event;
import com.ss.android.vesdklite.editor.frame.VEFrameLite;
import com.ss.android.vesdklite.editor.model.VESequenceLite;
import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.utils.MediaSource;
import com.ss.android.vesdklite.utils.VEUtilsLite;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Video extractor thread. It demuxes video samples of the current clip and queues them for
 * decoding.
 */
public class VideoExtractor extends EventThread {
  public MediaExtractor extractor = null;
  public MediaSource source;
  public MediaFormat format;
  public long pts = -1L;
  public long dts = -1L;
  /**
   * Negative until the first sample is read; then it holds that sample's timeline time, which is
   * taken from every later pts.
   */
  public long ptsOffset = -1L;
  public VESequenceLite.Clip clip;
  public ByteBuffer frameBuffer;
  /**
   * Volatile so a change is seen by threads other than the one that writes it.
   */
  public volatile boolean finished = false;
  public EditorController engine;

  public VideoExtractor(EditorController engine) {
    threadName = "VEVideoExtractor";
    this.engine = engine;
    VELogger.logError(threadName, "new VEVideoExtractor, engineResource: " + this.engine);
  }

  @Override public void onPrepare(Event prepareEvent) {
    VELogger.logError(threadName, "prepareForObject...");
    initVideo();
  }

  @Override
  public void onStart(Event startEvent) {
    // Without a successful prepare there is nothing to read, so the method returns and sends no
    // end-of-stream frame.
    if (extractor == null || format == null) {
      VELogger.logDebug(threadName, "playForObject: mVideoExtractor is null");
      return;
    }
    long startTime = toClipTime(pendingTimeStamp);
    // Seeks to the sync sample at or before the mapped time, so reading starts at a key frame.
    extractor.seekTo(startTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
    // The default buffer size is width times height times 3/2, e.g. 1280x720 gives 1382400 bytes;
    // a declared max input size replaces it.
    int inputSize = format.getInteger("width") * format.getInteger("height") * 3 / 2;
    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
      inputSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
    }
    if (format.containsKey(MediaFormat.KEY_PROFILE)) {
      format.getInteger(MediaFormat.KEY_PROFILE);
    }
    if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
      format.getInteger(MediaFormat.KEY_FRAME_RATE);
    }
    VELogger.logMonitor(threadName, "playForObject: inputSize: " + inputSize);
    frameBuffer = ByteBuffer.allocate(inputSize);
    finished = false;
    while (isState(VEState.STARTED) && !finished && !Thread.currentThread().isInterrupted()) {
      int size = extractor.readSampleData(frameBuffer, 0);
      if (size < 0) {
        VELogger.logWarn(threadName, "no more data available: " + size);
        break;
      }
      // Copies each sample into its own array so the shared buffer can be cleared and reused for
      // the next read.
      byte[] extractedBuffer = new byte[size];
      frameBuffer.get(extractedBuffer);
      frameBuffer.clear();
      pts = toTimelineTime(extractor.getSampleTime());
      if (ptsOffset < 0) {
        ptsOffset = pts;
      }
      // Makes the first frame pts 0, e.g. samples mapping to 3000000 and 3033000 give 0 and 33000.
      pts -= ptsOffset;
      VEFrameLite videoFrame =
          new VEFrameLite(1, extractedBuffer, 0, extractor.getSampleFlags(), format);
      videoFrame.setPts(pts);
      videoFrame.setDts(pts);
      if (pts < dts) {
        VELogger.logDebug(threadName, "error decode time!!!");
      }
      offerFrame(videoFrame, engine.videoFrameQueue);
      VELogger
          .logMonitor(threadName, "demux video pts: " + pts + ", dts: " + dts);
      extractor.advance();
    }
    // Runs after the loop ends for any reason; the end-of-stream frame is only queued while the
    // state is STARTED.
    sendEndOfStream();
  }

  /**
   * Releases the extractor and clears both queues while holding releaseLock, then wakes one thread
   * waiting on it.
   */
  @Override public void onStop(Event stopEvent) {
    synchronized (releaseLock) {
      releaseExtractor();
      if (engine.videoFrameQueue != null) {
        engine.videoFrameQueue.clear();
      }
      eventQueue.clear();
      releaseLock.notify();
    }
  }

  /**
   * Retries 50 ms offers while STARTED and returns false if the state changes first or the thread
   * is interrupted. An interrupt keeps the thread's interrupt flag set so the event loop sees it.
   */
  private boolean offerFrame(VEFrameLite videoFrame, LinkedBlockingQueue<VEFrameLite> queue) {
    boolean enQueued = false;
    while (!enQueued && isState(VEState.STARTED)) {
      if (queue != null) {
        try {
          enQueued = queue.offer(videoFrame, 50L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
          e.printStackTrace();
          Thread.currentThread().interrupt();
          break;
        }
      }
    }
    return enQueued;
  }

  /**
   * The end marker carries no data and no format; only isEndOfStream tells the consumer the stream
   * ended.
   */
  private void sendEndOfStream() {
    finished = true;
    VEFrameLite videoFrame = new VEFrameLite(1, null, 0, 0, null);
    videoFrame.isEndOfStream = true;
    offerFrame(videoFrame, engine.videoFrameQueue);
  }

  /**
   * Maps clip time to sequence time and clamps it into the window, e.g. trimStart 2000000,
   * seqStart 0 and clip time 2500000 give 500000.
   */
  private long toTimelineTime(long clipTime) {
    long timelineTime = clipTime - clip.trimStart + clip.seqStart;
    if (timelineTime < pendingTimeStamp) {
      timelineTime = pendingTimeStamp;
    }
    return timelineTime >= lastTimeStamp ? lastTimeStamp : timelineTime;
  }

  /**
   * The inverse mapping clamped into the trim range, e.g. timeline 500000 with trimStart 2000000
   * and seqStart 0 gives 2500000.
   */
  private long toClipTime(long timelineTime) {
    long clipTime = timelineTime + clip.trimStart - clip.seqStart;
    if (clipTime >= clip.trimEnd) {
      clipTime = clip.trimEnd;
    }
    return clipTime <= clip.trimStart ? clip.trimStart : clipTime;
  }

  private void releaseExtractor() {
    if (extractor != null) {
      extractor.release();
      extractor = null;
    }
    if (source != null) {
      source.release();
      source = null;
    }
  }

  private void initVideo() {
    VELogger.logError(threadName, "initVideoComponent");
    VESequenceLite.Clip tmpClip = engine.sequence.findClipByTime(engine.sequence.getStartTime());
    // Opens a new extractor only when none exists yet or the clip path has changed; otherwise the
    // current extractor, format and window are kept.
    if (tmpClip != null && (extractor == null || (clip != null && !clip.path
        .equals(tmpClip.path)))) {
      clip = tmpClip;
      pendingTimeStamp = engine.sequence.getStartTime();
      lastTimeStamp = engine.sequence.getEndTime();
      pts = engine.sequence.getStartTime();
      releaseExtractor();
      source = new MediaSource(clip.path);
      extractor = new MediaExtractor();
      try {
        extractor.setDataSource(source.getDataSource());
      } catch (Exception e) {
        VELogger.logDebug(threadName, "setDataSource failed!");
        e.printStackTrace();
        // On a failed open, the half-built objects are released and format is cleared, so onStart
        // returns early.
        releaseExtractor();
        format = null;
        return;
      }
      int index = VEUtilsLite.getTrackIndex(extractor, "video/");
      // The format is only replaced when a video track is found.
      if (index >= 0) {
        extractor.selectTrack(index);
        format = extractor.getTrackFormat(index);
        VELogger.logMonitor(threadName, "VideoFormat: " + format.toString());
      }
    }
  }
}
