/*
 * Decodes a clip's audio through a native decoder handle and hands it out in fixed 4096-byte
 * chunks. prepareDecoder opens the clip's media source, then creates and initializes the native
 * decoder with two channels, the target sample rate and the clip speed. getNextAudioSamples pulls
 * decoded buffers of any size into a growable byte cache and slices chunks off its front.
 * seekInternal and startPlayBack clear the end-of-stream flag and the cache before moving the
 * native reader, and startPlayBack rebuilds the decoder when the clip's path or speed changes. The
 * handle stays 0 when opening or creating fails, so getNextAudioSamples then returns null.
 */
package com.ss.android.vesdklite.decode;

import com.ss.android.vesdklite.editor.decode.AudioDecoder;
import com.ss.android.vesdklite.editor.model.VESequenceLite;
import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.utils.MediaSource;

import java.io.FileDescriptor;

public class VEFFAudioReader implements AudioDecoder {
    public static final String TAG = "VEFFAudioReader";
    public VESequenceLite.Clip mCurrentClip;
    public MediaSource mMediaUriParse = null;
    public long mNativeHandle = 0;
    /**
     * Count of valid bytes at the front of mOutputBuffer; data always starts at index 0 because
     * consumed bytes are shifted out.
     */
    public int mOutPutTopIndex = 0;
    /**
     * Cache for decoded bytes not yet handed out; it starts at 16 KiB and is enlarged by
     * putBufferToOutputCache when needed.
     */
    public byte[] mOutputBuffer = new byte[16 * 1024];
    public long mSampleCount = 0;

    /**
     * Set once the native decoder returns its one-byte end marker; while set, getNextAudioSamples
     * stops decoding and only drains the cache.
     */
    public boolean isAudioEOS = false;
    /**
     * Read only by prepareDecoder, so a rate set through setSampleRate takes effect at the next
     * prepare.
     */
    public int mTargetSampleRate = 44100;

    public VEFFAudioReader(VESequenceLite.Clip clip) {
        mCurrentClip = clip;
    }

    public VEFFAudioReader(VESequenceLite.Clip clip, boolean highPriority) {
        mCurrentClip = clip;
    }

    @Override
    public void prepareDecoder() {
        mMediaUriParse = new MediaSource(mCurrentClip.path);
        FileDescriptor inputFd = mMediaUriParse.getFileDescriptor();

        if (null == inputFd) {
            VELogger.logDebug(TAG, "file can't open! " + mCurrentClip.path);
            return;
        }

        mNativeHandle = nativeCreateFFAudioDecoder();

        if (0 == mNativeHandle) {
            VELogger.logDebug(TAG, "mNativeHandle is 0");
            return;
        }

        // The speed is fixed at init, which is why startPlayBack recreates the decoder when the
        // speed changes; a nonzero result is only logged and the handle stays set.
        int ret = nativeInitFFAudioDecoder(mNativeHandle, 2, mTargetSampleRate, mCurrentClip.speed,
                mMediaUriParse.getPath());
        if (ret != 0) {
            VELogger.logDebug(TAG, "init ff audio decoder failed: " + mCurrentClip.path);
        }
    }

    @Override
    public void setSampleRate(int sampleRate) {
        mTargetSampleRate = sampleRate;
    }

    /**
     * Returns the next bufferSize bytes from the cache, or null when too few are buffered.
     * Example: with 10000 bytes cached and bufferSize 4096, it returns bytes 0..4095, moves the
     * other 5904 bytes to the front and sets the top index to 5904. A bufferSize of 0 always gives
     * null.
     */
    private byte[] getBufferFromOutputCache(int bufferSize) {
        byte[] outputBuffer = null;

        if (0 != bufferSize && mOutPutTopIndex >= bufferSize) {
            outputBuffer = new byte[bufferSize];
            System.arraycopy(mOutputBuffer, 0, outputBuffer, 0, bufferSize);
            System.arraycopy(mOutputBuffer, bufferSize, mOutputBuffer, 0, mOutPutTopIndex - bufferSize);
            mOutPutTopIndex -= bufferSize;
        }

        // at end of stream, hand out the remaining tail padded to a full buffer
        if (isAudioEOS && 0 != bufferSize) {
            // Runs only when no full chunk was taken; the new array starts zero-filled, so a
            // 1000-byte tail comes back as 1000 bytes followed by 3096 zeros, and the cache is
            // emptied.
            if (null == outputBuffer && mOutPutTopIndex < bufferSize && 0 != mOutPutTopIndex) {
                outputBuffer = new byte[bufferSize];
                System.arraycopy(mOutputBuffer, 0, outputBuffer, 0, mOutPutTopIndex);
                mOutPutTopIndex = 0;
            }
        }
        return outputBuffer;
    }

    private void putBufferToOutputCache(byte[] buffer) {
        if (null == buffer) {
            return;
        }
        // Grows to the incoming length plus the old capacity rather than to the exact need.
        // Example: 15000 bytes cached in 16384 leaves 1384 free, so a 4000-byte buffer makes the
        // new array 20384 bytes.
        if (buffer.length > mOutputBuffer.length - mOutPutTopIndex) {
            byte[] tempBuffer = new byte[buffer.length + mOutputBuffer.length];
            VELogger.logDebug(TAG, "new length: " + tempBuffer.length
                    + ", origin buffer: " +  mOutputBuffer.length);
            if (mOutPutTopIndex > 0) {
                System.arraycopy(mOutputBuffer, 0, tempBuffer, 0, mOutPutTopIndex);
            }
            mOutputBuffer = tempBuffer;
        }

        System.arraycopy(buffer, 0, mOutputBuffer, mOutPutTopIndex, buffer.length);
        mOutPutTopIndex += buffer.length;
    }

    @Override
    public boolean equalClip(VESequenceLite.Clip clip) {
        return clip == mCurrentClip;
    }

    /**
     * Maps a sequence time to a source position: trimIn plus the time past sequenceIn scaled by
     * the clip speed, floored at 0. Example: trimIn 1000000, sequenceIn 5000000, speed 2 and
     * seekTimeUs 6000000 give 1000000 + 1000000 * 2 = 3000000.
     */
    private void seekToTrimIn(long seekTimeUs) {
        VELogger.logError(TAG, "seek audio decoder, time:" + seekTimeUs + ", trimIn: " + mCurrentClip.trimIn
                + ", trimOut: " + mCurrentClip.trimOut);
        long seekPos = Math.max(0L,
                (long) (mCurrentClip.trimIn + (seekTimeUs - mCurrentClip.sequenceIn) * mCurrentClip.speed));
        // seek time can't be greater than trim out
        if (seekTimeUs >= mCurrentClip.trimOut) {
            seekTimeUs = mCurrentClip.trimOut;
        }
        // seek time can't be less than trim in
        if (seekTimeUs <= mCurrentClip.trimIn) {
            seekTimeUs = mCurrentClip.trimIn;
        }
        // The clamped time only decides this early return; the position sent to the native reader
        // is the seekPos computed above.
        if (seekTimeUs < 0) {
            return;
        }

        int ret = nativeSeekFFAudioReader(mNativeHandle, seekPos);
        if (ret != 0) {
            VELogger.logDebug(TAG, "seek ff audio decoder failed! ret: " + ret);
        }
    }

    @Override
    public int seekInternal(long seekTimeUs, int type) {
        VELogger.logError(TAG, "audio decode seek... time: " + seekTimeUs + ", mode: " + type
                + ", path: " + mCurrentClip.path);
        // Bytes cached before the seek belong to the old position, so they are dropped and the end
        // flag is cleared so decoding can resume.
        isAudioEOS = false;
        mOutPutTopIndex = 0;
        seekToTrimIn(seekTimeUs);
        return 0;
    }

    @Override
    public AudioSamples getNextAudioSamples() {
        if (0 == mNativeHandle) {
            VELogger.logDebug(TAG, "mediaCodec is null when decode audio! please check!!!");
            return null;
        }
        // Every returned buffer has this length, including the padded tail at end of stream.
        final int frameSize = 4096;

        byte[] outputBuffer = getBufferFromOutputCache(frameSize);
        // Bytes left over from earlier decodes are served first, before calling native code.
        if (null != outputBuffer) {
            return onSampleAvailable(outputBuffer, isAudioEOS, mCurrentClip.getVolume());
        }
        AudioSamples samples = new AudioSamples();
        samples.isEos = isAudioEOS;
        // Decodes until the cache can fill a chunk; a null native buffer is ignored by
        // putBufferToOutputCache and the loop decodes again.
        while (!isAudioEOS) {
            byte[] decodeBuffer = nativeDecodeFFAudioReader(mNativeHandle);
           if (decodeBuffer != null && decodeBuffer.length == 1) { // only return 1 byte when decode end of stream
               isAudioEOS = true;
               VELogger.logWarn(TAG, "ff audio reach eof!");
           }
            // The one-byte end marker itself is never cached.
            if (!isAudioEOS) {
                putBufferToOutputCache(decodeBuffer);
                outputBuffer = getBufferFromOutputCache(frameSize);
                if (null != outputBuffer) {
                    return onSampleAvailable(outputBuffer, isAudioEOS, mCurrentClip.getVolume());
                }
            } else {
                // After the marker, any remaining full chunks and then the padded tail are
                // returned; an empty cache falls through to the samples object below.
                outputBuffer = getBufferFromOutputCache(frameSize);
                if (null != outputBuffer) {
                    return onSampleAvailable(outputBuffer, isAudioEOS, mCurrentClip.getVolume());
                }
            }
        }
        // Reached once end of stream leaves nothing to hand out: the object created before the
        // loop, with no buffer assigned.
        return samples;
    }

    @Override
    public void releaseAudioDecoder() {
        // Clearing the handle makes later getNextAudioSamples calls return null.
        if (0 != mNativeHandle) {
            nativeReleaseFFAudioReader(mNativeHandle);
            mNativeHandle = 0;
        }
        if (null != mMediaUriParse) {
            mMediaUriParse.release();
            mMediaUriParse = null;
        }
        mOutputBuffer = null;
    }

    @Override
    public void startPlayBack(VESequenceLite.Clip sequenceClip, long startTime) {
        // A new path, or a speed differing by more than 1e-4, needs a fresh native decoder because
        // both are passed only at init.
        if ((sequenceClip != null) && (mCurrentClip != null) &&
                (!sequenceClip.path.equals(mCurrentClip.path) ||
                    Math.abs(sequenceClip.speed - mCurrentClip.speed) > 1e-4)) {
            nativeReleaseFFAudioReader(mNativeHandle);
            mNativeHandle = 0;
            mCurrentClip = sequenceClip;
            prepareDecoder();
        }
        // A null clip keeps the current one; in either case the cache is dropped and the reader is
        // moved to startTime.
        mCurrentClip = (sequenceClip != null) ? sequenceClip : mCurrentClip;
        isAudioEOS = false;
        mOutPutTopIndex = 0;
        seekToTrimIn(startTime);
    }

    private AudioSamples onSampleAvailable(byte[] buffer, boolean eos, float volume){
        AudioSamples samples = new AudioSamples();
        samples.buffer = buffer;
        samples.isEos = eos;
        samples.volume = volume;
        return samples;
    }


    public native static long nativeCreateFFAudioDecoder();

    public native static int nativeInitFFAudioDecoder(long handle, int channels, int sampleRate, float speed, String path);

    public native static byte[] nativeDecodeFFAudioReader(long handle);

    public native static int nativeSeekFFAudioReader(long handle, long seekTime);

    public native static int nativeReleaseFFAudioReader(long handle);

}
