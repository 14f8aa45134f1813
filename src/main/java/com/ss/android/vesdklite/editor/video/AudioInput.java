/*
 * Runs an event thread that makes the audio stream for the sequence held by the engine. Each pass
 * of the start loop finds the audio clips at currentTime, lines up one AudioDecoder per clip
 * position, and mixes their samples by volume through two limiters. It then offers the frame to
 * engine.audioFrameQueue and moves currentTime forward by timeStep. onPrepare builds decoders and
 * the start/end window, onSeek moves every decoder to a new time, and onStop releases the decoders
 * and clears the queues under the stop event's lock. The engine must be set before any event is
 * handled, since every handler reads engine.sequence.
 */
package com.ss.android.vesdklite.editor.video;

import com.ss.android.vesdklite.editor.controller.EditorController;
import com.ss.android.vesdklite.editor.controller.EventThread;
import com.ss.android.vesdklite.editor.controller.VEMediaController;
import com.ss.android.vesdklite.editor.controller.VEState;
import com.ss.android.vesdklite.editor.decode.AudioDecoder;
import com.ss.android.vesdklite.editor.decode.AudioReaderFactory;
import com.ss.android.vesdklite.editor.event.Event;
import com.ss.android.vesdklite.editor.frame.VEOutputFrame;
import com.ss.android.vesdklite.editor.model.VESequenceLite;
import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.processor.audioprocessor.AudioLimiter;
import com.ss.android.vesdklite.utils.SampleConverter;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The audio input thread, decodes and mixes the audio clips of the current sequence.
 */
public class AudioInput extends EventThread {
  /**
   * Selects play or compile behaviour; only compile mode sets compileOffset, so in play mode frame
   * timestamps stay equal to currentTime.
   */
  public VEMediaController.DecodeMode decodeMode2 = VEMediaController.DecodeMode.VE_DECODE_PLAY;

  public void setDecodeMode(VEMediaController.DecodeMode decodeMode2) {
    this.decodeMode2 = decodeMode2;
  }

  public EditorController engine;
  public ArrayList<AudioDecoder> decoders;
  /**
   * Stays at -1 until prepare, start or seek sets it; the loop turns -1 into 0 instead of adding
   * timeStep.
   */
  public long currentTime = -1L;
  public long timeStep = 23219L;

  //offset in compile mode
  public long compileOffset = 0L;

  /**
   * Set once a frame at or past the end time is produced, which stops the loop; a seek clears it.
   */
  public boolean endReached = false;

  public AudioInput() {
    threadName = "VEAudioInput";
  }

  public void setEngine(EditorController engine) {
    this.engine = engine;
  }

  /**
   * Holds the stop event's lock while tearing down and then wakes one thread waiting on it, so a
   * waiter resumes only after the decoders are released and the queues emptied.
   */
  @Override public void onStop(Event stopEvent) {
    synchronized (stopEvent.params.lock) {
      releaseDecoders();
      engine.audioFrameQueue.clear();
      eventQueue.clear();
      decoders = null;
      stopEvent.params.lock.notify();
    }
  }

  @Override public void onSeek(Event seekEvent) {
    // Scales the seek time by 1000 into currentTime's units, e.g. 1500 becomes 1500000.
    long time = seekEvent.params.seekTime * 1000L;
    int seekType = seekEvent.params.seekMode;
    VELogger.logMonitor(threadName, "audio input seek for time: " + time + ", mode: " + seekType);
    // Drops frames decoded for the old position so the consumer never sees them after the seek.
    engine.audioFrameQueue.clear();
    currentTime = time;
    endReached = false;
    // Passing null makes syncDecoders look up the clips at the new currentTime itself.
    syncDecoders(null);

    if (decoders != null) {
      for (int i = 0; i < decoders.size(); i++) {
        decoders.get(i).seekInternal(currentTime, seekType);
      }
    } else {
      VELogger.logDebug(threadName, "null mAudioDecoder object when seek");
    }
  }

  @Override
  public void onStart(Event startEvent) {
    // Leaves as soon as the state changes, the thread is interrupted or any event is queued, so
    // pending events are handled between frames.
    while (isState(VEState.STARTED) && !Thread.interrupted() && eventQueue.pendingCount() == 0) {
      //if sequence changed
      if (pendingTimeStamp != engine.sequence
          .getStartTime() || lastTimeStamp != engine.sequence.getEndTime()) {
        // Takes the start time cached before this update as the new offset.
        if (VEMediaController.DecodeMode.VE_DECODE_COMPILE == decodeMode2) {
          compileOffset = pendingTimeStamp;
        }
        pendingTimeStamp = engine.sequence.getStartTime();
        lastTimeStamp = engine.sequence.getEndTime();

        // Clamps the play head into the new window, e.g. with a window of 0 to 10000000, a
        // currentTime of 12000000 restarts at the start time.
        if (currentTime < pendingTimeStamp || currentTime > lastTimeStamp) {
          currentTime = engine.sequence.getStartTime();
        }
        VELogger.logDebug(threadName,
            "set new audio Start time: " + pendingTimeStamp + ", end time: " + lastTimeStamp
                + ", current time: " + currentTime);

        // Dropping all decoders here forces syncDecoders to build fresh ones for the changed
        // sequence.
        releaseDecoders();
      }

      ArrayList<VESequenceLite.Clip> clips = engine.sequence.getAudioClipsAt(currentTime);
      byte[] frame = null;
      // Decoder i must match clip i, because the mixing loop below reads decoders by the same
      // index.
      syncDecoders(clips);

      byte[][] toBeMixed = new byte[clips.size()][];
      float[] volumes = new float[clips.size()];
      if (clips.size() > 0) {
        for (int i = 0; i < clips.size(); i++) {
          AudioDecoder.AudioSamples samples = decoders.get(i).getNextAudioSamples();
          if (samples != null && samples.data != null) {
            toBeMixed[i] = samples.data;
            volumes[i] = samples.volume;
          } else {
            // A missing sample gets silence at volume 0, so that clip adds nothing to the mix but
            // the array stays full.
            toBeMixed[i] = silence();
            volumes[i] = 0;
          }
        }
        frame = mixSamples(toBeMixed, volumes);
      }

      //  If no audio, AudioInput will send silence
      if (frame == null) {
        frame = silence();
      }
      // The frame at or past the end is still queued, marked as end of stream, and the loop breaks
      // after it.
      if (currentTime >= lastTimeStamp) {
        endReached = true;
        VELogger.logWarn(threadName,
            "[decode audio input]: touch end! CurrentTime: " + currentTime + ", sequenceEnd: "
                + lastTimeStamp);
      }

      // Shifts timestamps by the compile offset and floors them at 0, e.g. currentTime 2000000
      // with offset 1500000 gives 500000.
      long frameTimeStamp = Math.max(currentTime - compileOffset, 0);
      VELogger.logMonitor(threadName, "decode audio frame: " + frameTimeStamp);
      enqueueFrame(frame, frameTimeStamp, endReached);

      if (currentTime == -1) {
        currentTime = 0;
      } else {
        currentTime += timeStep;
      }

      if (endReached) {
        break;
      }
    }
  }

  /**
   * Created together on first mix and then reused, so any state they keep carries across frames.
   */
  public AudioLimiter preFilter = null;
  public AudioLimiter postFilter = null;

  private byte[] mixSamples(byte[][] samples, float[] volumes) {
    if (samples == null || samples.length == 0) {
      return null;
    }
    int count = samples.length;
    // The mix length is half the first buffer's byte length, e.g. 2048 for a 4096-byte buffer;
    // every converted buffer is read for that many entries.
    int sampleSize = samples[0].length / 2;

    if (preFilter == null || postFilter == null) {
      preFilter = new AudioLimiter();
      postFilter = new AudioLimiter();
    }

    float[][] converted = new float[count][];
    for (int i = 0; i < count; i++) {
      converted[i] = SampleConverter.toFloats(samples[i]);
    }

    float[] mixed = new float[sampleSize];
    for (int i = 0; i < sampleSize; ++i) {
      for (int j = 0; j < count; ++j) {
        // Each output entry is the volume-weighted sum of the same entry from every clip.
        mixed[i] += converted[j][i] * volumes[j];
      }
    }

    // Both limiters process the mix in place, the pre filter first and the post filter second.
    preFilter
        .process(mixed, mixed, sampleSize, 2, 0);
    postFilter
        .process(mixed, mixed, sampleSize, 2, 1);

    return SampleConverter.toBytes(mixed);
  }

  public byte[] silence() {
    byte[] result = new byte[4096];
    return result;
  }

  /**
   * Clears the list but keeps it non-null, so later calls can refill it.
   */
  private void releaseDecoders() {
    if (decoders != null) {
      for (AudioDecoder decoder : decoders) {
        if (decoder != null) {
          decoder.releaseAudioDecoder();
        }
      }
      decoders.clear();
    }
  }

  /**
   * Grows the decoder list to at least one decoder per clip. New ones are created, prepared and
   * started at currentTime, and an existing decoder whose clip no longer matches is restarted on
   * the new clip. Decoders beyond the clip count are kept.
   */
  private void syncDecoders(ArrayList<VESequenceLite.Clip> clips) {
    // An empty or null list is replaced by a fresh lookup at currentTime.
    if (clips == null || clips.size() == 0) {
      clips = engine.sequence.getAudioClipsAt(currentTime);
    }

    if (decoders == null) {
      decoders = new ArrayList<>(0);
    }
    for (int i = 0; i < clips.size(); i++) {
      if (decoders.size() < i + 1) {
        VELogger.logError(threadName,
            "add new audio decoder, path: " + clips.get(i).path + ", mCurrentTime: "
                + currentTime);
        decoders.add(AudioReaderFactory.createAudioReader(clips.get(i)));
        decoders.get(decoders.size() - 1).prepareDecoder();
        decoders.get(decoders.size() - 1).startPlayBack(clips.get(i), currentTime);
      }
      if (!decoders.get(i).equalClip(clips.get(i))) {
        VELogger.logError(threadName,
            "change audio decoder, path: " + clips.get(i).path + ", mCurrentTime: "
                + currentTime);
        decoders.get(i).startPlayBack(clips.get(i), currentTime);
      }
    }
  }

  private void enqueueFrame(byte[] frame, long timeStamp, boolean isEOS) {
    VEOutputFrame audioFrame = new VEOutputFrame(44100L, 2, 12800L);
    audioFrame.setData(frame);
    audioFrame.setSize(frame.length);
    audioFrame.setTimeStamp(timeStamp);
    audioFrame.isEndOfStream = isEOS;
    boolean enQueued = false;
    // Retries 100 ms offers until the frame is queued, the state leaves STARTED, an event
    // arrives, or the thread is interrupted. In the last three cases the frame is dropped.
    // An interrupt keeps the thread's interrupt flag set so the caller's loop sees it.
    while (!enQueued && isState(VEState.STARTED) && eventQueue.pendingCount() == 0) {
      try {
        enQueued = engine.audioFrameQueue.offer(audioFrame, 100L, TimeUnit.MILLISECONDS);
      } catch (InterruptedException e) {
        e.printStackTrace();
        Thread.currentThread().interrupt();
        return;
      }
    }
  }

  /**
   * Releases any old decoders, then builds one started decoder per audio clip found at time 0. It
   * also sets currentTime and the cached window to the sequence's start and end.
   */
  @Override public void onPrepare(Event prepareEvent) {
    if (decoders != null && decoders.size() != 0) {
      for (int i = 0; i < decoders.size(); i++) {
        decoders.get(i).releaseAudioDecoder();
      }
    }
    ArrayList<VESequenceLite.Clip> clipsAt = engine.sequence.getAudioClipsAt(0L);
    decoders = new ArrayList<>(clipsAt.size());
    for (int i = 0; i < clipsAt.size(); i++) {
      decoders.add(AudioReaderFactory.createAudioReader(clipsAt.get(i)));
      decoders.get(i).prepareDecoder();
      decoders.get(i).startPlayBack(clipsAt.get(i), engine.sequence.getStartTime());
    }
    currentTime = engine.sequence.getStartTime();
    pendingTimeStamp = engine.sequence.getStartTime();
    lastTimeStamp = engine.sequence.getEndTime();

    if (VEMediaController.DecodeMode.VE_DECODE_COMPILE == decodeMode2) {
      compileOffset = pendingTimeStamp;
    }
  }
}
