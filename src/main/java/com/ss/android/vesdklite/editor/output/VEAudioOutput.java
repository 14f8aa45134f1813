/*
 * Plays PCM audio frames through a streaming AudioTrack on its own event thread and derives the
 * controller's audio clock from the track's playback head. onPrepare builds and starts the track.
 * onStart loops, pulling frames from the controller's frame queue, writing them to the track and
 * updating the clock. onSeek, onPause and onStop reset or tear down that state. onSendMessage must
 * set the controller first, because onPrepare, onStart, onSeek and onStop all dereference it.
 */
package com.ss.android.vesdklite.editor.output;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.ss.android.vesdklite.editor.controller.EditorController;
import com.ss.android.vesdklite.editor.controller.EventThread;
import com.ss.android.vesdklite.editor.controller.VEState;
import com.ss.android.vesdklite.editor.event.Event;
import com.ss.android.vesdklite.editor.frame.MediaFrame;
import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.utils.SampleConverter;
import com.ss.android.vesdklite.utils.VESystemUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class VEAudioOutput extends EventThread {

    public EditorController controller;
    public AudioTrack audioTrack;
    /**
     * Set true after a seek or end of stream has stopped the track; onStart calls play again when
     * the next frame arrives.
     */
    public boolean paused = false;
    public int inputBufferSize;

    //audio clock need sync
    public long audioTime = -1;
    /**
     * Wall time in microseconds of the last clock update; -1 lets the first played frame sample at
     * once.
     */
    public long lastCheckTime = -1;
    /**
     * Ring buffer of up to 10 head-minus-wall-clock differences, where latencyIndex is the next
     * slot to overwrite.
     */
    public ArrayList<Long> latencySamples = new ArrayList<>();
    public int latencyIndex = 0;
    public long latency = 0;

    /**
     * Clears the latency history and re-reads device output latency, so the clock estimate
     * restarts after a pause or seek.
     */
    private void resetState() {
        latencySamples.clear();
        latencyIndex = 0;
        lastCheckTime = -1;
        latency = samplesToMicros(VESystemUtils.getOutputLatency(AudioManager.STREAM_MUSIC));
    }

    {
        threadName = "VEAudioOutput";
    }

    public void onSendMessage(EditorController controller) {
        this.controller = controller;
    }

    @Override
    public void onPause(Event event) {
        resetState();
    }

    /**
     * Assumes 44100 Hz, e.g. 4410 samples give 100000 µs; negative counts clamp to 0.
     */
    private long samplesToMicros(long sampleCount) {
        return Math.max(sampleCount * 1000000 / 44100, 0);
    }

    @Override
    public void onStop(Event event) {
        // notify wakes one thread waiting on releaseLock only after the track is released and the
        // clock reset to -1.
        synchronized (releaseLock) {
            if (audioTrack != null) {
                audioTrack.release();
                audioTrack = null;
            }

            eventQueue.reset();
            controller.audioClock.set(-1);
            releaseLock.notify();
        }
    }

    @Override
    public void onPrepare(Event event) {
        final int SAMPLE_RATE = 44100;
        final int CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_STEREO;
        final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
        // One 16-bit stereo frame is 2 channels times 2 bytes.
        final int BYTES_PER_AUDIO_SAMPLE = 2 * 2;

        int size = AudioTrack.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);

        inputBufferSize = size;
        // Only sizes that aren't a whole number of 4-byte frames are adjusted, rounding through
        // SampleConverter.roundUp and stepping back one frame.
        if (size > 0 && size % BYTES_PER_AUDIO_SAMPLE != 0) {
            inputBufferSize = SampleConverter.roundUp(size, BYTES_PER_AUDIO_SAMPLE)
                    - BYTES_PER_AUDIO_SAMPLE;
        }

        // getMinBufferSize reports failure with a negative code, so a fixed 8192-byte buffer is
        // used instead.
        if (inputBufferSize < 0) {
            VELogger.logDebug(threadName, "mAudioInputBufferSize < 0");
            inputBufferSize = 8192;
        }

        // Seeds the clock offset; onStart falls back to the first frame's timestamp only while
        // this is still negative.
        audioTime = controller.clock.getTime();
        latency = samplesToMicros(VESystemUtils.getOutputLatency(AudioManager.STREAM_MUSIC));

        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, CHANNEL_CONFIG,
                AUDIO_FORMAT, inputBufferSize, AudioTrack.MODE_STREAM);

        audioTrack.play();
    }

    @Override
    public void onSeek(Event event) {
        // The event time is scaled by 1000 and clamped at 0, e.g. 1500 becomes 1500000.
        audioTime = Math.max(event.info.time * 1000l, 0l);
        controller.audioClock.set(audioTime);
        VELogger.logError(threadName, "audio time reset to " + audioTime);
        controller.frameQueue.clear();

        // Pause and flush drop queued audio before stop; skipped when already stopped so the track
        // isn't stopped twice.
        if (audioTrack != null && !paused) {
            audioTrack.pause();
            audioTrack.flush();
            audioTrack.stop();
            VELogger.logWarn(threadName, "audio track stop!");
        }
        paused = true;
        resetState();
    }

    @Override
    public void onStart(Event event) {
        // The loop ends when the state leaves STARTED or another event is queued, so a seek or
        // stop runs between frames.
        while (isState(VEState.STARTED) && !Thread.interrupted()
                && eventQueue.pendingCount() == 0) {
            MediaFrame frame = null;
            try {
                // Without the frame queue, the thread only waits up to 2 s on frameLock and frame
                // stays null, so the loop just rechecks its conditions.
                if (!controller.useFrameQueue) {
                    synchronized (controller.frameLock) {
                        controller.frameLock.wait(2000l);
                    }
                } else {
                    frame = controller.frameQueue.poll(30, TimeUnit.MILLISECONDS);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (frame == null) {
                continue;
            }

            controller.messenger.sendMessage(4121,
                    frame.getTimestamp() / 1000l, "play back time");

            if (paused) {
                audioTrack.play();
                paused = false;
                VELogger.logWarn(threadName, "audio track play!");
            }

            if (audioTime < 0) {
                audioTime = frame.getTimestamp();
            }

            {
                long playbackHeadPosition = samplesToMicros(audioTrack.getPlaybackHeadPosition());
                long timeInUs = System.nanoTime() / 1000;
                if (playbackHeadPosition > 0) { //play back starts
                    // The clock is resampled at most every 15 ms of wall time.
                    if (timeInUs - lastCheckTime > 15 * 1000) {

                        long sampleLatency = playbackHeadPosition - timeInUs;

                        if (latencySamples.size() < 10) {
                            latencySamples.add(sampleLatency);
                        } else {
                            latencySamples.set(latencyIndex, sampleLatency);
                        }

                        latencyIndex = (latencyIndex + 1) % 10;

                        long total = 0;
                        for (Long sample : latencySamples) {
                            total += sample;
                        }
                        long averageLatency = total / latencySamples.size();

                        // With one sample, wall time cancels: offset 0, head 1000000 µs and
                        // latency 50000 µs give 0 + 1000000 − 50000 = 950000.
                        long audioTimeToSet = audioTime  + timeInUs + averageLatency  - latency;
                        VELogger.logMonitor(threadName,
                                "time for play back position: " + playbackHeadPosition
                                        + ", latency: " + latency + ", offset: " + audioTime);

                        // The clock never drops below the starting offset, even while device
                        // latency exceeds played time.
                        audioTimeToSet = Math.max(audioTimeToSet, audioTime);
                        lastCheckTime = timeInUs;
                        controller.audioClock.set(audioTimeToSet);
                        VELogger.logMonitor(threadName, "audio set clock: " + audioTimeToSet);
                    }
                }
            }

            //play source audio
            audioTrack.write(frame.getData(), 0, frame.getSize());

            //release
            frame.release();

            // Only an end-of-stream frame reaches the shutdown below.
            if (!frame.endOfStream) {
                continue;
            }

            VELogger.logWarn(threadName, "touch end of audio");
            controller.messenger.sendMessage(4098, -1f, "touch end of stream");

            // Flushes and stops the track, then leaves onStart; paused makes the next frame after
            // a seek restart playback.
            if (audioTrack != null && !paused) {
                audioTrack.flush();
                audioTrack.stop();
                VELogger.logWarn(threadName, "audio track stop because of eof!");
            }
            paused = true;
            break;
        }
    }

}
