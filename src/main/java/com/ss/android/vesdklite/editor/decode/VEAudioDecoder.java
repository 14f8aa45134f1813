/*
 * Decodes one clip's audio track to PCM with MediaExtractor and MediaCodec and hands it out in
 * 4096-byte chunks. prepareDecoder opens the source and configures a decoder for the first audio
 * track; seekInternal or startPlayBack reset the pipeline and seek; getNextAudioSamples then pulls
 * data. Inside a pull, each decoded buffer is converted by VEResampler when its rate or channel
 * count differs from the target rate and two channels. It is queued in outputQueue, cut into
 * 4096-byte pieces, passed through the speed processor when speed is not 1, and queued in
 * resampledQueue, which serves callers. The queues, end flags and codecState are shared across
 * calls and reset on every seek.
 */
package com.ss.android.vesdklite.editor.decode;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import com.ss.android.vesdklite.editor.model.VESequenceLite;
import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.processor.audioprocessor.AudioProcessor;
import com.ss.android.vesdklite.processor.audioprocessor.VEAudioProcessParam;
import com.ss.android.vesdklite.processor.audioprocessor.VEResampler;
import com.ss.android.vesdklite.runtime.VERuntime;
import com.ss.android.vesdklite.utils.MediaSource;
import com.ss.android.vesdklite.utils.ReflectUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

public class VEAudioDecoder implements AudioDecoder {

    private static final String TAG = "VEAudioDecoder";
    public MediaExtractor extractor = null;
    public MediaCodec codec = null;
    public VESequenceLite.Clip sequence;
    /**
     * Decoded bytes waiting to be cut into 4096-byte pieces for the speed processor. Only the
     * first outputQueueSize bytes are valid, and the array grows on demand but never shrinks.
     */
    public int outputQueueSize = 0;
    public byte[] outputQueue = new byte[16384];
    /**
     * Bytes after speed processing, from which each returned 4096-byte chunk is taken; it follows
     * the same size and growth rules as outputQueue.
     */
    public int resampledQueueSize = 0;
    public byte[] resampledQueue = new byte[16384];
    public long lastTimestamp = 0;                 //audio lastTimestamp
    /**
     * streamEnded is set once the codec emits an end-of-stream buffer or a seek steps past the
     * last sample, and it lets the take methods drain a short tail. inputEnded is set once the
     * end-of-stream marker has been queued to the codec. Every seek clears both.
     */
    public boolean streamEnded = false;
    public boolean inputEnded = false;
    /**
     * When true, initAudioCodec fills a negative trimStart or seqEnd from the track's duration, or
     * with -1 if the format has no duration.
     */
    public boolean useDuration = false;
    public MediaFormat outputFormat = null;
    public File tempFile = null;
    public FileOutputStream dumpStream = null;
    /**
     * Lifecycle marker: STARTED after configure, EXECUTING once getNextAudioSamples runs, FLUSHED
     * after a seek and RELEASED on teardown. seekAudio flushes only in EXECUTING.
     */
    public VEMediaCodecDefine.MediaCodecState codecState;
    /**
     * Target output rate. A resampler is built whenever the track's rate differs from it or the
     * track is not two-channel. setSampleRate does not rebuild an existing resampler, so the value
     * must be set before prepareDecoder to take effect.
     */
    public int sampleRate = 44100;
    public VEResampler resampler;
    public MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public ByteBuffer[] inputBuffers;
    public ByteBuffer[] outputBuffers;
    public AudioProcessor audioProcessor;
    public MediaSource mediaSource;

    public void initAudioCodec(VESequenceLite.Clip sequence) {
        // Scans tracks in order and configures a decoder for the first one whose mime starts with
        // audio/. The break at the end stops after that track, and a file without an audio track
        // leaves codec as it was.
        for (int trackIndex = 0; trackIndex < this.extractor.getTrackCount(); ++trackIndex) {
            MediaFormat inputFormat = this.extractor.getTrackFormat(trackIndex);
            String mime = inputFormat.getString("mime");
            if (!mime.startsWith("audio/")) {
                continue;
            }
            VELogger.logError(TAG, "initAudioCodec format mime: " + mime);
            VELogger.logError(TAG, "audioFormat: " + inputFormat.toString());
            this.extractor.selectTrack(trackIndex);
            if (this.useDuration) {
                if (this.sequence.trimStart < 0) {
                    this.sequence.trimStart = inputFormat.containsKey(MediaFormat.KEY_DURATION) ? inputFormat.getLong(MediaFormat.KEY_DURATION) : -1;
                }
                if (this.sequence.seqEnd < 0) {
                    this.sequence.seqEnd = inputFormat.containsKey(MediaFormat.KEY_DURATION) ? inputFormat.getLong(MediaFormat.KEY_DURATION) : -1;
                }
            }
            // The track's rate and channel count are written back into the clip, and later code
            // compares them with the target to decide on resampling. For example, a 48000 Hz mono
            // track with the default 44100 target gets a resampler, while a 44100 Hz stereo track
            // does not.
            this.sequence.sampleRate = inputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            this.sequence.channelCount = inputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            if (this.sequence.sampleRate != sampleRate || sequence.channelCount != 2) {
                resampler = new VEResampler(sequence.channelCount, sequence.sampleRate,
                        sampleRate);
            }
            updateAudioProcessor();
            // Any decoder left from an earlier call is stopped and released before a new one is
            // created; errors while doing so are only printed.
            if (this.codec != null) {
                try {
                    this.codec.stop();
                    this.codec.release();
                    this.codec = null;
                    this.codecState = VEMediaCodecDefine.MediaCodecState.CODEC_RELEASED;
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
            // For AAC, the extractor's format is replaced by one carrying a freshly built csd-0.
            // If the rate is not in the AAC frequency table, createAacFormat returns null and the
            // extractor's own format is kept.
            if (mime.equals("audio/mp4a-latm")) {
                MediaFormat aacFormat = createAacFormat(MediaCodecInfo.CodecProfileLevel.AACObjectLC, sequence.sampleRate, sequence.channelCount);
                if (aacFormat != null) {
                    inputFormat = aacFormat;
                }
                VELogger.logWarn(TAG, "after: " + inputFormat.toString());
            }
            try {
                this.codec = MediaCodec.createDecoderByType(mime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If configure or start fails, the codec is released and set to null, and
            // getNextAudioSamples then returns null on every call.
            try {
                this.codec.configure(inputFormat, null, null, 0);
                this.codec.start();
                codecState = VEMediaCodecDefine.MediaCodecState.CODEC_STARTED;
            } catch (Exception e) {
                VELogger.logDebug(TAG, "audio decoder configed failed!");
                if (this.codec != null) {
                    this.codec.release();
                    this.codec = null;
                }
            }
            break;
        }
        MediaCodec codec = this.codec;
    }

    /**
     * Feeds at most one compressed sample per call, waiting up to 10 ms for a free input slot and
     * doing nothing if none frees up. When readSampleData returns below zero, an empty buffer
     * flagged end-of-stream is queued and inputEnded latches, so later calls return true at once
     * until a seek clears it.
     */
    public boolean feedInputBuffer(MediaExtractor extractor, MediaCodec codec, ByteBuffer[] inputBuffers) {
        if (this.inputEnded) {
            return true;
        }
        int inputIndex = codec.dequeueInputBuffer(10000);
        if (inputIndex >= 0) {
            ByteBuffer buffer = getInputBuffer(inputIndex);
            buffer.clear();
            int sampleSize = extractor.readSampleData(buffer, 0);
            if (sampleSize < 0) {
                codec.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                this.inputEnded = true;
                VELogger.logError(TAG, "audio decode eos");
            } else {
                codec.queueInputBuffer(inputIndex, 0, sampleSize, extractor.getSampleTime(), 0);
                extractor.advance();
            }
        }
        return inputEnded;
    }

    /**
     * Order matters: openSource must create the extractor before initAudioCodec reads its tracks.
     */
    @Override
    public void prepareDecoder() {
        openSource(VERuntime.getInstance().getContext());
        initAudioCodec(sequence);
    }

    /**
     * Any speed other than 1.0 destroys the old processor and builds a new FFmpeg-backed one by
     * reflection. Speed 1.0 destroys and drops the processor, so applyAudioProcessor then passes
     * data through unchanged.
     */
    private void updateAudioProcessor() {
        if (this.sequence.speed != 1.0f) {
            if (audioProcessor != null) {
                audioProcessor.destory();
            }
            audioProcessor = (AudioProcessor) ReflectUtils.newInstance("com.ss.android.vesdklite.audio.VEAudioFFmpegProcessor", new Class[]{}, new Object[]{});
        } else {
            if (audioProcessor != null) {
                audioProcessor.destory();
                audioProcessor = null;
            }
        }
    }

    /**
     * Tears down the codec, extractor, media source, resampler and processor, nulling each so a
     * later prepareDecoder starts fresh. A stop or release that throws IllegalStateException is
     * logged and teardown continues. Nulling bufferInfo does not affect getNextAudioSamples, which
     * allocates a new one on each pass.
     */
    @Override
    public void releaseAudioDecoder() {
        VELogger.logError(TAG, "releaseAudioDecoder...");
        if (this.codec != null) {
            try {
                this.codec.stop();
                this.codec.release();
                this.codecState = VEMediaCodecDefine.MediaCodecState.CODEC_RELEASED;
            } catch (IllegalStateException e) {
                VELogger.logDebug(TAG, "release audio mediacodec error!!!");
            }
            this.codec = null;
        }
        if (this.extractor != null) {
            try {
                this.extractor.release();
                this.extractor = null;
            } catch (IllegalStateException e) {
                VELogger.logDebug(TAG, "release mAudioExtractor error!!!");
            }
        }
        if (this.mediaSource != null) {
            this.mediaSource.release();
            this.mediaSource = null;
        }
        bufferInfo = null;
        this.extractor = null;
        this.codec = null;
        if (this.resampler != null) {
            this.resampler.release();
            this.resampler = null;
        }
        if (this.audioProcessor != null) {
            this.audioProcessor.destory();
            this.audioProcessor = null;
        }
        this.outputBuffers = null;
        this.inputBuffers = null;
    }

    /**
     * Returns one 4096-byte chunk carrying the clip's current volume. Once the codec has signalled
     * the end and nothing is queued, it returns a result flagged endOfStream with no data. It
     * returns null when there is no codec, after 20 output timeouts in a row, or on any exception.
     */
    @Override
    public AudioSamples getNextAudioSamples() {
        AudioSamples samples = null;
        if (this.codec == null) {
            VELogger.logDebug(TAG, "mediaCodec is null when decode audio! please check!!!");
            return samples;
        }
        this.codecState = VEMediaCodecDefine.MediaCodecState.CODEC_EXECUTING;
        // The buffer arrays are fetched again on each call because extractOutput indexes
        // outputBuffers directly.
        this.outputBuffers = this.codec.getOutputBuffers();
        this.inputBuffers = this.codec.getInputBuffers();

        samples = new AudioSamples();
        samples.endOfStream = streamEnded;

        int outputBufferIndex = 0;
        boolean eos = false;
        int retry = 0;
        byte[] audioDatas;
        byte[] datas = null;
        while (!eos) {
            // Chunks left over from an earlier pass are served first, without touching the codec.
            audioDatas = takeFromResampledQueue(4096);
            if (audioDatas != null) {
                return buildSamples(audioDatas, streamEnded, this.sequence.getVolume());
            }
            try {
                feedInputBuffer(extractor, codec, inputBuffers);
                bufferInfo = new MediaCodec.BufferInfo();
                outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 10000);
                // Buffer-change and format-change notices carry no data and do not count toward
                // the retry limit; the loop simply dequeues again.
                if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    outputBuffers = codec.getOutputBuffers();
                    VELogger.logWarn(TAG, "audio output buffers changed");
                    continue;
                }
                if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    outputFormat = codec.getOutputFormat();
                    VELogger.logError(TAG, "output buffer format changed: " + outputFormat);
                    // If the decoder's real output rate or channel count differs from what the
                    // container declared, the clip is updated and the resampler is rebuilt. It is
                    // dropped instead if the output is already two channels at the target rate.
                    if (this.sequence.sampleRate != outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                            || this.sequence.channelCount != outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)) {
                        this.sequence.sampleRate = outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                        this.sequence.channelCount = outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                        if (resampler != null) {
                            resampler.release();
                            resampler = null;
                        }
                        if (this.sequence.sampleRate != sampleRate || this.sequence.channelCount != 2) {
                            resampler = new VEResampler(sequence.channelCount, sequence.sampleRate,
                                    sampleRate);
                        }
                    }
                    continue;
                }
                // A timeout after end-of-stream reports the end with no data. Otherwise up to 20
                // timeouts in a row, at least 200 ms of dequeue waits, are allowed before giving
                // up with null.
                if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (streamEnded) {
                        samples.endOfStream = streamEnded;
                        return samples;
                    }
                    if (++retry >= 20) {
                        VELogger.logDebug(TAG, "input is eos, but can't recive output eos!");
                        return null;
                    }
                    VELogger.logError(TAG, "audio timeOut");
                    continue;
                }
                // The end-of-stream flag is latched before this buffer's data is taken, so the
                // take calls below can already drain a zero-padded tail.
                if (bufferInfo != null && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    streamEnded = true;
                    VELogger.logError(TAG, "buffer stream end");
                }
                // Decoded bytes pass through the output queue in 4096-byte pieces, each run
                // through the speed processor into the resampled queue. The loop stops when fewer
                // than 4096 bytes remain and leaves them for the next buffer, unless the stream
                // has ended, in which case the remainder is taken zero-padded. The loop is skipped
                // when the buffer held no data.
                audioDatas = extractOutput(bufferInfo, outputBufferIndex);
                appendToOutputQueue(audioDatas);
                while (audioDatas != null) {
                    audioDatas = takeFromOutputQueue(4096);
                    appendToResampledQueue(applyAudioProcessor(audioDatas));
                }
                // If the resampled queue now holds a full chunk, it is returned after this buffer
                // is released; otherwise the loop dequeues again.
                datas = takeFromResampledQueue(4096);
                if (datas != null) {
                    samples = buildSamples(datas, streamEnded, this.sequence.getVolume());
                    eos = true;
                }
                this.codec.releaseOutputBuffer(outputBufferIndex, false);
                // a delivered output buffer restarts the timeout count
                retry = 0;
            } catch (Exception e) {
                VELogger.logMonitor(TAG, "dequeueOutputBuffer failed!!");
                e.printStackTrace();
                return null;
            }
        }
        return samples;
    }

    @Override
    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * Compares by reference, so a different Clip object with the same contents counts as a
     * different clip.
     */
    @Override
    public boolean equalClip(VESequenceLite.Clip clip) {
        return clip == this.sequence;
    }

    /**
     * Uses the per-index getter on API 21 and later, and the buffer array on older versions.
     */
    private ByteBuffer getInputBuffer(int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return codec.getInputBuffer(index);
        }
        return codec.getInputBuffers()[index];
    }

    public VEAudioDecoder(VESequenceLite.Clip sequence) {
        this.sequence = sequence;
    }

    /**
     * Removes the first size bytes and shifts the rest down, or returns null when fewer are
     * queued. After end-of-stream, a shorter remainder comes back in a full-size array whose tail
     * is zeros, and the queue empties. For example, 1000 queued bytes with size 4096 give 4096
     * bytes ending in 3096 zeros.
     */
    private byte[] takeFromOutputQueue(int size) {
        byte[] audioDatas = null;
        if (size != 0 && outputQueueSize >= size) {
            audioDatas = new byte[size];
            System.arraycopy(outputQueue, 0, audioDatas, 0, size);
            System.arraycopy(outputQueue, size, outputQueue, 0, outputQueueSize - size);
            outputQueueSize -= size;
        }
        // 在流结束时并且size没被填满,直接把outputQueue里的数据返回并清空outputQueue
        if (audioDatas == null && streamEnded && size != 0 && outputQueueSize < size && outputQueueSize != 0) {
            audioDatas = new byte[size];
            System.arraycopy(outputQueue, 0, audioDatas, 0, outputQueueSize);
            outputQueueSize = 0;
        }
        return audioDatas;
    }

    /**
     * Follows the same rules as takeFromOutputQueue, applied to the processed bytes handed to
     * callers.
     */
    private byte[] takeFromResampledQueue(int size) {
        byte[] audioDatas = null;
        if (size != 0 && resampledQueueSize >= size) {
            audioDatas = new byte[size];
            System.arraycopy(resampledQueue, 0, audioDatas, 0, size);
            System.arraycopy(resampledQueue, size, resampledQueue, 0, resampledQueueSize - size);
            resampledQueueSize -= size;
        }
        // 在流结束时并且size没被填满,直接把resampledQueue里的数据返回并清空resampledQueue
        if (audioDatas == null && streamEnded && size != 0 && resampledQueueSize < size && resampledQueueSize != 0) {
            audioDatas = new byte[size];
            System.arraycopy(resampledQueue, 0, audioDatas, 0, resampledQueueSize);
            resampledQueueSize = 0;
        }
        return audioDatas;
    }

    /**
     * Appends after the valid bytes and, on overflow, grows the array by exactly the incoming
     * length. For example, a 16384-byte array holding 15000 bytes that receives 4000 becomes 20384
     * bytes. Null input is ignored.
     */
    private void appendToOutputQueue(byte[] audioData) {
        if (audioData == null) {
            return;
        }
        if (audioData.length > (outputQueue.length - outputQueueSize)) {
            //need expand queue size
            byte[] tempBuffer = new byte[outputQueue.length + audioData.length];
            if (outputQueueSize > 0) {
                System.arraycopy(outputQueue, 0, tempBuffer, 0, outputQueueSize);
            }
            outputQueue = tempBuffer;
        }
        System.arraycopy(audioData, 0, outputQueue, outputQueueSize, audioData.length);
        outputQueueSize += audioData.length;
    }

    /**
     * Uses the same growth rule as appendToOutputQueue, and logs each growth.
     */
    private void appendToResampledQueue(byte[] audioData) {
        if (audioData == null) {
            return;
        }
        if (audioData.length > (resampledQueue.length - resampledQueueSize)) {
            //need expand queue size
            byte[] tempBuffer = new byte[resampledQueue.length + audioData.length];
            VELogger.logDebug(TAG, "new length: " + tempBuffer.length + ", origin buffer: " + resampledQueue.length);
            if (resampledQueueSize > 0) {
                System.arraycopy(resampledQueue, 0, tempBuffer, 0, resampledQueueSize);
            }
            resampledQueue = tempBuffer;
        }
        System.arraycopy(audioData, 0, resampledQueue, resampledQueueSize, audioData.length);
        resampledQueueSize += audioData.length;
    }

    /**
     * Applies speed change to one chunk. The parameters describe two-channel data at the target
     * rate, the same in and out, which relies on the earlier resampling having produced that
     * layout. Input passes through when there is no processor, and the processor is initialised
     * lazily on first use.
     */
    private byte[] applyAudioProcessor(byte[] originAudioData) {
        if (audioProcessor == null || originAudioData == null) {
            return originAudioData;
        }
        byte[] audioData = originAudioData;
        if (!audioProcessor.isInit()) {
            audioProcessor.init();
        }
        VEAudioProcessParam audioProcessParam = new VEAudioProcessParam();
        audioProcessParam.inChannelCount = 2;
        audioProcessParam.inSampleRate = sampleRate;
        audioProcessParam.inSampleForamt = 1;
        audioProcessParam.outChannelCount = 2;
        audioProcessParam.outSampleRate = sampleRate;
        audioProcessParam.outSampleForamt = 1;
        audioProcessParam.speed = this.sequence.speed;

        audioData = audioProcessor.processAudio(originAudioData, audioProcessParam);
        return audioData;
    }

    /**
     * Maps a sequence time to a source position: seekTime = trimStart + (time - seqStart) * speed,
     * floored at 0. For example, trimStart 1000000, seqStart 2000000, time 3000000 and speed 2
     * give 3000000. The extractor jumps to the sync sample at or before that point, then steps
     * forward while more than 20 ms (20000 µs) short; running off the end marks the stream ended.
     */
    private void seekAudio(long time) {
        VELogger.logError(TAG, "seek audio decoder, time:" + time
                + ", trimIn: " + this.sequence.trimStart + ", trimOut: " + this.sequence
                .trimEnd);
        long seekTime = (long) (this.sequence.trimStart + (time - this.sequence.seqStart) * this
                .sequence.speed);
        seekTime = Math.max(0, seekTime);
        // The clamped time only decides whether the seek runs at all, because seekTime was already
        // derived from the unclamped value.
        time = time >= this.sequence.trimEnd ? this.sequence.trimEnd : time;
        time = time <= this.sequence.trimStart ? this.sequence.trimStart : time;

        if (time >= 0) {
            if (extractor != null) {
                extractor.seekTo(seekTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                long sampleTime = extractor.getSampleTime();
                while (sampleTime < seekTime) {
                    if ((seekTime - sampleTime) > 20000) {
                        if (!extractor.advance()) {
                            streamEnded = true;
                            break;
                        }
                        sampleTime = extractor.getSampleTime();
                    } else {
                        break;
                    }
                }
            }
            // The codec is flushed only once getNextAudioSamples has marked it executing. A failed
            // flush releases it, leaving codec null until prepareDecoder runs again.
            try {
                if (this.codecState == VEMediaCodecDefine.MediaCodecState.CODEC_EXECUTING) {
                    this.codec.flush();
                    this.codecState = VEMediaCodecDefine.MediaCodecState.CODEC_FLUSHED;
                }
            } catch (Exception e) {
                if (this.codec != null) {
                    this.codec.release();
                    this.codec = null;
                    this.codecState = VEMediaCodecDefine.MediaCodecState.CODEC_RELEASED;
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when an extractor already exists, so switching to a new path needs
     * releaseAudioDecoder first. A setDataSource failure is only logged, and the extractor is left
     * without a source.
     */
    public void openSource(Context context) {
        if (this.extractor == null) {
            this.mediaSource = new MediaSource(this.sequence.path, context);
            if (this.extractor != null) {
                this.extractor.release();
            }
            this.extractor = new MediaExtractor();
            try {
                this.extractor.setDataSource(this.mediaSource.getDataSource());
            } catch (Exception e) {
                VELogger.logDebug(TAG, "setDataSource failed! path: " + this.sequence.path);
                e.printStackTrace();
            }
        }
    }

    /**
     * Drops all queued audio and both end flags before seeking, so no bytes from before the seek
     * reach the next pull. The mode is only logged, and the result is always 0.
     */
    @Override
    public int seekInternal(long time, int seekMode) {
        VELogger.logError(TAG, "audio decode seek... time: " + time
                + ", mode: " + seekMode + ", path: " + this.sequence.path);
        //flush audio cache
        streamEnded = false;
        inputEnded = false;
        outputQueueSize = 0;
        resampledQueueSize = 0;
        seekAudio(time);
        return 0;
    }

    /**
     * A clip with a different path causes a full teardown and reopen. With the same path the
     * decoder is kept, but the clip object is adopted, the speed processor refreshed for its
     * speed, the queues cleared and the source sought to curMs. A null clip keeps the current one.
     */
    @Override
    public void startPlayBack(VESequenceLite.Clip orignalSequence, long curMs) {
        if (orignalSequence != null && sequence != null && !orignalSequence.path.equals(this.sequence.path)) {
            // need switch decoder to new audio
            releaseAudioDecoder();
            this.sequence = orignalSequence;
            prepareDecoder();
        }
        VESequenceLite.Clip audioSequence = orignalSequence == null ? sequence : orignalSequence;
        this.sequence = audioSequence;
        updateAudioProcessor();

        streamEnded = false;
        inputEnded = false;
        outputQueueSize = 0;
        resampledQueueSize = 0;
        seekAudio(curMs);
    }

    /**
     * Copies the valid region of one output buffer, then resamples it when a resampler exists and
     * the clip is not two channels at the target rate; if resample returns null, the unconverted
     * bytes are kept. An empty buffer, such as the data-less end-of-stream one, yields null.
     */
    private byte[] extractOutput(MediaCodec.BufferInfo bufferInfo, int outputIndex) {
        byte[] audioDatas = new byte[bufferInfo.size];
        ByteBuffer buffer = this.outputBuffers[outputIndex];
        byte[] datas = null;
        if (bufferInfo.size > 0) {
            buffer.position(bufferInfo.offset);
            buffer.limit(bufferInfo.offset + bufferInfo.size);
            buffer.get(audioDatas);

            if (resampler != null && (this.sequence.sampleRate != sampleRate || this.sequence
                    .channelCount != 2)) {
                datas = resampler.resample(audioDatas, bufferInfo.size, 2);
            }
            if (datas != null) {
                audioDatas = datas;
            }
        } else {
            audioDatas = null;
        }
        return audioDatas;
    }

    private AudioSamples buildSamples(byte[] data, boolean endOfStream, float volume) {
        AudioSamples samples = new AudioSamples();
        samples.data = data;
        samples.endOfStream = endOfStream;
        samples.volume = volume;
        return samples;
    }

    /**
     * Builds a raw (non-ADTS) AAC format whose two-byte csd-0 is the AudioSpecificConfig: 5 bits
     * object type, 4 bits sampling-frequency index and 4 bits channel configuration. For example,
     * AAC-LC (2) at 44100 Hz (index 4) with 2 channels gives bytes 0x12 and 0x10. Rates missing
     * from the table return null.
     */
    private MediaFormat createAacFormat(int audioProfile, int sampleRate,
                                        int channelConfig) {
        VELogger.logError(TAG, "setupAACCodecSpecificData " + "audioProfile=" + audioProfile +
                ", " + "sampleRate=" + sampleRate + ", " + "channelConfig=" + channelConfig);

        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channelConfig);
        format.setInteger(MediaFormat.KEY_IS_ADTS, 0);

        int samplingFreq[] = {
                96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050,
                16000, 12000, 11025, 8000
        };

        int freqIdx = -1;
        for (int i = 0; i < samplingFreq.length; ++i) {
            if (samplingFreq[i] == sampleRate) {
                freqIdx = i;
            }
        }

        if (freqIdx == -1) {
            return null;
        }

        ByteBuffer csd0 = ByteBuffer.allocate(2);
        csd0.put((byte) ((audioProfile << 3) | (freqIdx >> 1)));
        csd0.position(1);
        // The low bit of the frequency index goes into the top bit of the second byte, and the
        // channel count fills the next four bits.
        csd0.put((byte) ((byte) ((freqIdx << 7) & 0x80) |
                (channelConfig << 3)));
        csd0.flip();
        format.setByteBuffer("csd-0", csd0);
        return format;
    }
}
