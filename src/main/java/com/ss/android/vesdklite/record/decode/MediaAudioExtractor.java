/*
 * Decodes one clip's audio on a dedicated "decode" handler thread and passes the PCM byte arrays
 * to an AudioConsumer. The public methods post tasks to that one thread, and the tasks run in the
 * order they were posted. prepare builds a clip from the file's media info and creates the
 * decoder. startPlaybackAt sizes the chunks and starts playback. Each decodeAudioSamples call then
 * delivers about one chunk. release and destroy drop queued tasks and free the decoder on that
 * thread.
 */
package com.ss.android.vesdklite.record.decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Pair;

import com.ss.android.vesdklite.editor.decode.AudioDecoder;
import com.ss.android.vesdklite.editor.decode.AudioReaderFactory;
import com.ss.android.vesdklite.editor.model.VESequenceLite;
import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.record.VETrackParams;
import com.ss.android.vesdklite.record.utils.AudioConsumer;
import com.ss.android.vesdklite.utils.VESystemUtils;
import com.ss.android.vesdklite.utils.VEUtilsLite;
import com.ss.android.vesdklite.utils.mediaInfo.VEMediaInfo;

public class MediaAudioExtractor {
    public Handler handler;
    public HandlerThread decodeThread;
    public AudioDecoder audioDecoder;
    public VESequenceLite.Clip sequence;
    /**
     * Starts true and is cleared only at the end of a prepare task that succeeds; release sets it
     * back to true.
     */
    public boolean stopped = true;
    public AudioConsumer audioConsumer;
    public int bufferSize = 4096;
    /**
     * Can go negative when a sample array overshoots the budget, and that deficit shrinks the next
     * call's budget. For example, with bufferSize 4096 and two 3000-byte arrays it ends at -1904,
     * so the next call starts at 2192.
     */
    public int remainingBytes = 0;

    public MediaAudioExtractor() {
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        handler = new Handler(decodeThread.getLooper());
    }

    public void destroy() {
        if (decodeThread != null) {
            // Queued work is dropped and the decoder released before quitting. The join waits at
            // most two seconds, then proceeds regardless.
            release();
            decodeThread.quitSafely();
            try {
                VELogger.logError("LEMediaExtractor", "destroy join start...");
                decodeThread.join(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            VELogger.logError("LEMediaExtractor", "destroy join finish...");
            decodeThread = null;
            handler = null;
        }
    }

    public void decodeAudioSamples() {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {

                // A stopped extractor frees any leftover decoder here instead of decoding.
                if (stopped) {
                    if (audioDecoder != null) {
                        audioDecoder.releaseAudioDecoder();
                        audioDecoder = null;
                        VELogger.logError("LEMediaExtractor", "decodeAudioSample finish...");
                    }
                    return;
                }
                if (audioDecoder == null) {
                    return;
                }
                remainingBytes += bufferSize;
                while (remainingBytes > 0) {
                    AudioDecoder.AudioSamples samples = audioDecoder.getNextAudioSamples();
                    // A missing sample, missing data or missing consumer ends this chunk and
                    // discards any deficit carried over.
                    if (samples == null || samples.data == null || audioConsumer == null) {
                        remainingBytes = 0;
                        break;
                    }
                    remainingBytes -= samples.data.length;
                    audioConsumer.onAudioData(samples.data);
                }
            }
        });
    }

    public void prepare(VETrackParams params) {
        // There is no null check on handler here, so this must be called before destroy.
        handler.post(new Runnable() {
            @Override
            public void run() {
                VEMediaInfo mediaInfo = VEUtilsLite.getMediaInfo(params.getPath());
                // If media info cannot be read, stopped stays true and no decoder is created, so
                // later decode calls do nothing.
                if (mediaInfo == null) return;
                VESequenceLite.Clip clip = new VESequenceLite.Clip();
                clip.trimStart = params.getTrimIn();
                // A trim-out of zero or less means decoding runs to the end of the audio track.
                clip.trimEnd = params.getTrimOut() > 0 ? params.getTrimOut() : mediaInfo.audioDuration;
                clip.path = params.getPath();
                clip.sampleRate = mediaInfo.sampleRate;
                clip.channelCount = mediaInfo.channelCount;
                clip.speed = 1f;
                sequence = clip;

                audioDecoder = AudioReaderFactory.createAudioReader(clip);
                Pair<Integer, Integer> suggestedOutputProperty = VESystemUtils.getSuggestedOutputProperty();
                if (suggestedOutputProperty != null) {
                    int sampleRate;
                    // A suggested rate of zero falls back to 44100. With no suggestion at all, the
                    // decoder keeps its own rate.
                    if (suggestedOutputProperty.first == 0) sampleRate = 44100;
                    else sampleRate = suggestedOutputProperty.first;
                    audioDecoder.setSampleRate(sampleRate);
                }
                stopped = false;
            }
        });
    }

    public void setAudioConsumer(AudioConsumer audioConsumer) {
        this.audioConsumer = audioConsumer;
    }

    public void release() {
        if (handler == null) {
            return;
        }
        VELogger.logError("LEMediaExtractor", "release extractor");
        // Clearing the queue first ensures that no pending prepare or decode task runs before the
        // stop task below.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                stopped = true;
                if (audioDecoder != null) {
                    audioDecoder.releaseAudioDecoder();
                    audioDecoder = null;
                    VELogger.logError("LEMediaExtractor", "decodeAudioSample finish...");
                }
            }
        });
    }

    public void startPlaybackAt(final int sampleCount, final long sampleRate) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (audioDecoder == null) return;
                // Bytes per chunk: two bytes per sample and channel.
                bufferSize = sampleCount * 2 * sequence.channelCount;
                // With 1024 samples in stereo the chunk is 4096 bytes. Resetting remainingBytes
                // discards any deficit left from an earlier run.
                remainingBytes = 0;
                audioDecoder.prepareDecoder();
                // sampleRate is passed straight through to the decoder along with a null first
                // argument.
                audioDecoder.startPlayBack(null, sampleRate);

            }
        });
    }
}
