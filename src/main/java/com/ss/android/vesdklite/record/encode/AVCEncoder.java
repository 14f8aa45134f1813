/*
 * Wraps an Android MediaCodec video encoder that takes its input through a Surface and writes
 * encoded samples to a MediaMuxerWrapper. initAVCEncoder picks an encoder, applies bitrate,
 * profile and level settings, and starts the codec. It then returns the codec's input surface.
 * Each encode call draws a GL texture into that surface through an MVP render, sets the frame's
 * presentation time and swaps through EglCore, then drains finished output into the muxer. The
 * status field moves 0 → 1 (created) → 2 (started); setSharedEGLContext must run before the first
 * frame, and an end-of-stream encode call tears everything down back to status 0.
 */
package com.ss.android.vesdklite.record.encode;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;
import android.util.Pair;
import android.view.Surface;

import com.ss.android.vesdklite.config.ConfigManager2;
import com.ss.android.vesdklite.editor.opengl.render.VEGLBaseRender;
import com.ss.android.vesdklite.editor.opengl.render.VEGLMVPRender;
import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.moniter.ApplogEvents;
import com.ss.android.vesdklite.moniter.RecordManager;
import com.ss.android.vesdklite.utils.VESize;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;

public class AVCEncoder {
    public static final String TAG = "AVCEncoder";

    /**
     * Gates the HEVC profile search in setProfile; while it is true that search always runs, and
     * if it were false a ByteVC1 codec would get no profile.
     */
    public static final boolean DEBUG = true;

    /**
     * Indexed by the MediaCodec bitrate-mode constants 0, 1 and 2, and used only to label the
     * isBitrateModeSupported log lines.
     */
    public static final String[] BITRATE_MODES = {
            "BITRATE_MODE_CQ",
            "BITRATE_MODE_VBR",
            "BITRATE_MODE_CBR"
    };

    /**
     * Static, so one value is shared by every instance; drainOutputBuffer raises it to 10000
     * during end-of-stream draining, and the raised value stays for all later drains in the
     * process.
     */
    public static int TIMEOUT_USEC = 5000;
    /**
     * Static rotation shared by all instances; encode turns it into a drawer rotation of 360 minus
     * this value, e.g. 90 becomes 270.
     */
    public static int ROTATION_DEGREE = 0;

    public Surface mSurface;

    public MediaMuxerWrapper mediaMuxer;
    public MediaCodec mMediaCodec = null;
    public String mCodecName = "video/avc";
    public MediaCodecInfo mMediaCodecInfo = null;
    /**
     * Holds one (pts, dts) pair per drawn frame; drainOutputBuffer polls one pair for each
     * non-config output buffer it writes, but only logs the pair, because the muxer receives the
     * codec's own presentationTimeUs.
     */
    public Queue<Pair<Long,Long>> mPTSQueue = new LinkedList<>();
    /**
     * 0 = no codec, 1 = codec created but not started, 2 = configured and started; encode only
     * works in state 2, and createEncoder only in state 0.
     */
    public int status = 0;

    public int trackIndex;
    public int mWidth;
    public int mHeight;
    public int mFrameRate = 30;
    public int mProfile = 1;
    public kCodecType mCodecType = kCodecType.H264;
    public boolean mIsError = false;

    /**
     * Holds COLOR_FormatSurface when the chosen codec lists it, otherwise -1, which makes
     * createEncoder fail.
     */
    public int mColorFormat;
    /**
     * Filled only below API 21, where the buffers are fetched as arrays instead of by index.
     */
    public ByteBuffer[] outputBuffers;
    public ByteBuffer[] inputBuffers;

    public EglCore m_eglStateSaver;

    public VEGLBaseRender mTextureDrawer;
    public BufferedOutputStream fileWriter = null;

    /**
     * Frames drawn versus frames written; at end of stream, draining keeps retrying while the two
     * counts differ.
     */
    public int mDrawCount = 0;
    public int mEncodeCount = 0;

    /**
     * setCodecType indexes this by ordinal, so 0 = H264, 1 = ByteVC1 and 2 = MPEG4; reordering the
     * constants changes what callers select.
     */
    public enum kCodecType {
        H264,
        ByteVC1,
        MPEG4
    }

    ;

    public int getProfile() {
        return this.mProfile;
    }

    public boolean isError() {
        return mIsError;
    }

    public void releaseEGLCtx() {
        if (mTextureDrawer != null) {
            mTextureDrawer.release();
            mTextureDrawer = null;
        }
    }

    /**
     * Creates the EglCore only on the first call and captures from whatever context is current at
     * that time; encode later uses this object to set presentation time and swap buffers, so this
     * must run before the first frame.
     */
    public void setSharedEGLContext() {
        if (m_eglStateSaver == null) {
            m_eglStateSaver = new EglCore();
            m_eglStateSaver.captureCurrent();
        }
    }

    /**
     * Returns COLOR_FormatSurface if the scanned codec lists it, otherwise -1, also when no codec
     * matched; as a side effect it sets mMediaCodecInfo through getColorFormats.
     */
    private int getOneColorFormat() {
        int[] colorFormat = getColorFormats();
        if (colorFormat == null) {
            return -1;
        }
        for (int format : colorFormat) {
            if (format == MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface) {
                VELogger.logError(TAG, "====== mColorFormat support COLOR_FormatSurface ======");
                return format;
            }
        }
        return -1;
    }

    /**
     * Requires mSurface, which is set only by a successful initAVCEncoder. The drawer is created
     * once, but rotation 0 and flip {false, true} are applied on every call.
     */
    public boolean initEGLCtx() {
        if (mSurface == null) {
            VELogger.logDebug(
                    TAG, "initEGLCtx: MediaCodec should initialized ahead.");
            return false;
        }

        if (mTextureDrawer == null) {
            mTextureDrawer = new VEGLMVPRender();
            mTextureDrawer.init();
        }
        mTextureDrawer.setRotation(0);
        mTextureDrawer.setFlip(new boolean[]{false, true});
        return true;
    }

    /**
     * Pre-Lollipop scan through the static codec list: it skips decoders and the named software or
     * vendor codecs, then returns the first remaining encoder whose supported types match
     * mCodecName, ignoring case, or null.
     */
    private MediaCodecInfo getMediaCodecInfo() {
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder()) {
                continue;
            }

            String encodeName = codecInfo.getName();
            if (encodeName.startsWith("OMX.google.")
                    || encodeName.startsWith("OMX.Nvidia.")
                    || encodeName.equals("OMX.TI.DUCATI1.VIDEO.H264E")) {
                continue;
            }

            String[] types = codecInfo.getSupportedTypes();
            for (String type : types) {
                if (type.equalsIgnoreCase(mCodecName)) {
                    return codecInfo;
                }
            }
        }
        return null;
    }

    /**
     * Same filter and first-match rule as getMediaCodecInfo, but it enumerates through the
     * MediaCodecList instance API available from API 21, and it also skips null entries.
     */
    private MediaCodecInfo getMediaCodecInfo21() {
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        MediaCodecInfo[] codecInfos = codecList.getCodecInfos();
        if (codecInfos == null || codecInfos.length == 0) {
            return null;
        }
        for (MediaCodecInfo info : codecInfos) {
            if (info == null || !info.isEncoder()) {
                continue;
            }
            String encodeName = info.getName();
            if (encodeName.startsWith("OMX.google.")
                    || encodeName.startsWith("OMX.Nvidia.")
                    || encodeName.equals("OMX.TI.DUCATI1.VIDEO.H264E")) {
                continue;
            }

            String[] types = info.getSupportedTypes();
            for (String type : types) {
                if (type.equalsIgnoreCase(mCodecName)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Copies the capability color formats so callers get their own array; it returns null when no
     * encoder passed the name filter.
     */
    public int[] getColorFormats() {
        MediaCodecInfo codec = null;
        VELogger.logError(TAG, "start == " );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            codec = getMediaCodecInfo21();
        } else {
            codec = getMediaCodecInfo();
        }
        VELogger.logError(TAG, "end == " );
        mMediaCodecInfo = codec;
        if (codec == null) {
            VELogger.logDebug(TAG, "mMediaCodecInfo failed");
            return null;
        }
        VELogger.logError(TAG, "mMediaCodecInfo name = " + mMediaCodecInfo.getName());
        MediaCodecInfo.CodecCapabilities capabilities = codec.getCapabilitiesForType(mCodecName);
        int[] colorFormat = new int[capabilities.colorFormats.length];
        System.arraycopy(capabilities.colorFormats, 0, colorFormat, 0, colorFormat.length);
        return colorFormat;
    }

    public void releaseEncoder() {
        // Timing for the release log only.
        long startTimeMs = System.currentTimeMillis();

        VELogger.logError(TAG, "releaseEncoder == enter");
        // stop runs only for a started codec, release for any created codec. Resetting status
        // to 0 allows createEncoder again.
        if (status == 0 || mMediaCodec == null) {
            return;
        }
        // stop is valid only on a started codec; a codec at status 1 was never configured, so it
        // goes straight to release.
        if (status == 2) { // encoding
            try {
                mMediaCodec.stop();
            } catch (Exception e) {
                VELogger.logDebug(TAG, "MediaCodec Exception: " + e);
            }
        }
        try {
            mMediaCodec.release();
        } catch (Exception e) {
            VELogger.logDebug(TAG, "MediaCodec Exception: " + e);
        }
        if (mSurface != null) {
            mSurface.release();
        }

        VELogger.logError(
                TAG, "Release encoder cosst: " + (System.currentTimeMillis() - startTimeMs) + "ms");
        status = 0;
    }

    /**
     * Returns 0 on success, -302 if a codec already exists, -100 when no surface color format is
     * found, -607 if creation throws, and -608 for a software encoder. Only on the 0 return does
     * status become 1.
     */
    public int createEncoder() {
        if (status != 0) {
            VELogger.logDebug(TAG, "createEncoder is wrong status: " + status);
            return -302;
        }
        mColorFormat = getOneColorFormat();
        if (mColorFormat < 0) {
            VELogger.logDebug(TAG, "get color format failed");
            return -100;
        }
        try {
            mMediaCodec = MediaCodec.createEncoderByType(mCodecName);
        } catch (IOException e) {
            e.printStackTrace();
            VELogger.logDebug(TAG, "createEncoderByTyp: " + e);
            return -607;
        }

        // createEncoderByType may choose a different codec from the one the filtered scan found,
        // so the software encoder is rejected again here. On that return status stays 0 and the
        // created codec is released.
        MediaCodecInfo mediaCodecInfo = mMediaCodec.getCodecInfo();
        String codecName = mediaCodecInfo.getName();
        if (codecName.startsWith("OMX.google.")) {
            VELogger.logDebug(TAG, "find OMX.google encode...");
            mMediaCodec.release();
            mMediaCodec = null;
            return -608;
        }

        String[] types = mediaCodecInfo.getSupportedTypes();
        for (int i = 0, len = types.length; i < len; ++i) {
            VELogger.logError(TAG, "CodecNames: " + types[i]);
        }
        status = 1;
        return 0;
    }

    /**
     * Changes the static drain timeout for every instance, in microseconds as dequeueOutputBuffer
     * expects.
     */
    public static void setDrainWaitTimeout(int timeout) {
        TIMEOUT_USEC = timeout;
    }

    public static void setRotation(int degree) {
        ROTATION_DEGREE = degree;
    }

    public void setFrameRate(int frameRate) {
        mFrameRate = frameRate;
    }

    /**
     * Always writes BITRATE_MODE_CQ whatever mode was requested, and returns the same format
     * object so calls can be chained.
     */
    public MediaFormat setBitrateMode(MediaFormat mediaFormat) {
        mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE,
                MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ);
        return mediaFormat;
    }

    public AVCEncoder(MediaMuxerWrapper muxer) {
        mediaMuxer = muxer;
    }

    /**
     * The int is an ordinal into kCodecType; a value outside 0..2 throws
     * ArrayIndexOutOfBoundsException. It must be called before the encoder is created, because the
     * mime type chosen here drives the codec scan.
     */
    public void setCodecType(int codecType) {
        mCodecType = kCodecType.values()[codecType];
        if (kCodecType.MPEG4 == mCodecType) {
            mCodecName = "video/mp4v-es";
        } else if (mCodecType == kCodecType.ByteVC1) {
            mCodecName = "video/hevc";
        } else {
            mCodecName = "video/avc";
        }

        VELogger.logError(TAG, "setCodecType on AVCEncoder " + mCodecType);
    }

    /**
     * H264 walks the profile levels in codec order. A Baseline entry always replaces the result,
     * while Main or High replace it only if the current result is lower. The walk returns as soon
     * as an entry's profile equals the requested one. Example with [Baseline, Main, High]: a
     * request for 1 returns Baseline at once, and a request for 8 upgrades through Main and
     * returns High. With [High, Baseline] and a request for 2, Baseline overwrites High and is
     * returned. HEVC and MPEG4 take the first Main or Simple entry, and the method returns null
     * when nothing matches.
     */
    private MediaCodecInfo.CodecProfileLevel setProfile(int profile) {
        MediaCodecInfo.CodecProfileLevel resProfile = null;
        MediaCodecInfo.CodecCapabilities capabilities = mMediaCodec
                .getCodecInfo().getCapabilitiesForType(mCodecName);

        if (mCodecType == kCodecType.ByteVC1) {
            if (DEBUG) {
                MediaCodecInfo.CodecProfileLevel[] profileLevels = capabilities.profileLevels;
                for (MediaCodecInfo.CodecProfileLevel level : profileLevels) {
                    VELogger.logError(TAG, "Profile = " + level.profile + ", Level = " + level.level);
                    if (level.profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain) {
                        resProfile = level;
                        break;
                    }
                }
            }
        } else if (mCodecType == kCodecType.MPEG4) {
            MediaCodecInfo.CodecProfileLevel[] profileLevels = capabilities.profileLevels;
            for (MediaCodecInfo.CodecProfileLevel level : profileLevels) {
                VELogger.logError(TAG, "Profile = " + level.profile + ", Level = " + level.level);
                if (level.profile == MediaCodecInfo.CodecProfileLevel.MPEG4ProfileSimple) {
                    resProfile = level;
                    break;
                }
            }
        } else if (mCodecType == kCodecType.H264) {
            for (MediaCodecInfo.CodecProfileLevel level : capabilities.profileLevels) {
                VELogger.logError(TAG, "Profile = " + level.profile + ", Level = " + level.level);
                if (level.profile == MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline) {
                    VELogger.logError(TAG, "Support Baseline Profile!");
                    resProfile = level;
                } else if (level.profile == MediaCodecInfo.CodecProfileLevel.AVCProfileMain) {
                    VELogger.logError(TAG, "Support Main Profile!");
                    if (resProfile == null
                            || resProfile.profile < MediaCodecInfo.CodecProfileLevel.AVCProfileMain) {
                        resProfile = level;
                    }
                } else if (level.profile == MediaCodecInfo.CodecProfileLevel.AVCProfileHigh) {
                    VELogger.logError(TAG, "Support High Profile!");
                    if (resProfile == null
                            || resProfile.profile < MediaCodecInfo.CodecProfileLevel.AVCProfileHigh) {
                        resProfile = level;
                    }
                }
                if (level.profile == profile) {
                    return resProfile;
                }
            }
        }
        return resProfile;
    }

    /**
     * Returns 0 when no output is ready or on another negative index, -3 when dequeue throws (and
     * sets mIsError), and -204 on end-of-stream output. Format and buffer-change events loop again
     * without returning.
     */
    private int drainOutputBuffer(boolean isEOS) {
        // keep dequeuing until the codec has no more output ready
        for (int tryAgain = 1; true; tryAgain++) {
            int outputBufferIndex;
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            try {
                if (android.os.Build.VERSION.SDK_INT < 21) {
                    outputBuffers = mMediaCodec.getOutputBuffers();
                }
                outputBufferIndex = mMediaCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
            } catch (Throwable t) {
                if (!mIsError) {
                    VELogger.logDebug(TAG, "dequeueOutputBuffer failed with: " + t);
                }
                mIsError = true;
                return -3;
            }

            VELogger.logMonitor(TAG, "outputBufferIndex = " + outputBufferIndex);
            VELogger.logMonitor(TAG, "bufferInfo.flags = " + bufferInfo.flags);

            if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
                if (isEOS) {
                    // At end of stream, a missing output is retried while drawn and written counts
                    // differ. With tryAgain running 1..29 plus a final try, that allows up to 30
                    // waits of 10 ms, about 300 ms, before giving up.
                    if (TIMEOUT_USEC <= 5000) {
                        TIMEOUT_USEC = 10000;
                    }
                    if (mDrawCount != mEncodeCount && tryAgain < 30) {
                        VELogger.logMonitor(
                                TAG,
                                "mDrawCount: " + mDrawCount + ", mEncodeCount: " + mEncodeCount);
                        continue;
                    } else if (mDrawCount != mEncodeCount) {
                        VELogger.logDebug(
                                TAG,
                                "encode is not touch eof!! remainEncode: " + (
                                        mDrawCount - mEncodeCount));
                    }
                }
                return 0;
            } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // not expected for an encoder
                outputBuffers = mMediaCodec.getOutputBuffers();
            } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // should happen before receiving buffers, and should only happen once
                MediaFormat newFormat = mMediaCodec.getOutputFormat();
                // The video track is added and the muxer started on the format-change event, which
                // arrives before the first data buffer; samples cannot be queued before this.
                mediaMuxer.addVideoTrack(newFormat);
                mediaMuxer.start2();
                VELogger.logMonitor(TAG, "encode: output format change!");
            } else if (outputBufferIndex < 0) {
                VELogger.logMonitor(TAG, "encode: error.");
                return 0;
            } else {
                // Compares the whole flags word with ==, so this early return fires only when
                // end-of-stream is the sole flag set, and that buffer is not released here.
                if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                    VELogger.logMonitor(TAG, "touch end of video stream");
                    return -204;
                }
                ByteBuffer outputBuffer = null;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    outputBuffer = mMediaCodec.getOutputBuffer(outputBufferIndex);
                } else {
                    outputBuffer = outputBuffers[outputBufferIndex];
                }

                // Copies exactly the valid region, offset to offset+size, into a fresh array, so
                // the codec buffer can be released right after.
                byte[] outData = new byte[bufferInfo.size];
                outputBuffer.position(bufferInfo.offset);
                outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                outputBuffer.get(outData);

                // Codec-config buffers are not written as samples; the size is zeroed and the
                // buffer is only released.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    bufferInfo.size = 0;
                } else {
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {

                    } else {

                    }

                    // An output buffer is written only while a pts entry is waiting; with an empty
                    // queue the buffer is released without being muxed.
                    if (mPTSQueue.size() > 0) {
                        mEncodeCount++;
                        Pair<Long,Long> pts = mPTSQueue.poll();

                        // Track index -1 is passed as is; the timestamp written is
                        // bufferInfo.presentationTimeUs, not the polled pts.
                        mediaMuxer.queueVideoSample(-1, ByteBuffer.wrap(outData), bufferInfo);

                        VELogger.logMonitor(TAG, "mEncoderCaller.onWriteFile pts = " + pts.first + " final pts = " + bufferInfo.presentationTimeUs);
                    }
                }
                mMediaCodec.releaseOutputBuffer(outputBufferIndex, false);
                // start counting retries again after each written buffer
                tryAgain = 0;
            }
        }
    }

    /**
     * Writes a JPEG at quality 100; on IOException it returns after the finally block closes the
     * streams, so the "saved" log appears only on success.
     */
    public void saveBitmap(Bitmap bitmap, String path) {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        VELogger.logError(TAG, "saving Bitmap : " + path);
        try {
            fos = new FileOutputStream(path);
            bos = new BufferedOutputStream(fos);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            VELogger.logDebug(TAG, "Err when saving bitmap...");
            e.printStackTrace();
            return;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        VELogger.logError(TAG, "Bitmap " + path + " saved!");
    }

    /**
     * Surface-input shortcut with bitrate mode 1 and profile 8, which for H264 is the High profile
     * constant.
     */
    public Surface initAVCEncoder(int width, int height, int bitrate, int speed) {
        return initAVCEncoder(width, height, bitrate, 1, 8, speed, true);
    }

    /**
     * Same, but with profile 1, the H264 Baseline constant.
     */
    public Surface initAVCEncoder(
            int width, int height, int bitrate, int speed, boolean useSurfaceInput) {
        return initAVCEncoder(width, height, bitrate, 1, 1, speed, useSurfaceInput);
    }

    /**
     * Returns the input surface or null. It fails when surface input is off, below API 18, on a
     * non-positive size, on create failure (recorded as -607 for any createEncoder code), or on
     * any exception (recorded as -600). A bitrate mode outside 0..2 becomes 1, and a profile
     * outside 1..64 becomes 1.
     */
    public Surface initAVCEncoder(
            int width,
            int height,
            int bitrate,
            int bitrateMode,
            int profile,
            int speed,
            boolean useSurfaceInput) {
        if (!useSurfaceInput) {
            return null;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return null;
        }

        // Reset per session so the end-of-stream draining compares only this session's frames.
        mDrawCount = 0;
        mEncodeCount = 0;

        VELogger.logError(TAG, "initAVCEncoder == enter");
        if (bitrateMode < 0 || bitrateMode > 2) {
            VELogger.logError(
                    TAG, "Do not support bitrate mode " + bitrateMode + ", set VBR mode");
            bitrateMode = 1;
        }
        if (profile < 1 || profile > 64) {
            VELogger.logError(TAG, "Do not support profile " + profile + ", use baseline");
            profile = 1;
        }
        VELogger.logError(
                TAG,
                "width = "
                        + width
                        + "\theight = "
                        + height
                        + "\tbitrate = "
                        + bitrate
                        + "\tuseTextureInput = "
                        + useSurfaceInput);
        if (width <= 0 || height <= 0) {
            return null;
        }
        mWidth = width;
        mHeight = height;
        try {
            if (createEncoder() != 0) {
                VELogger.logDebug(TAG, "create encoder failed");
                RecordManager.getInstance()
                             .putTime(
                                     "te_record_video_hard_encode_init_ret",
                                     -607L);
                return null;
            }

            MediaFormat format = MediaFormat.createVideoFormat(mCodecName, mWidth, mHeight);
            MediaCodecInfo.CodecCapabilities capabilities = mMediaCodec
                    .getCodecInfo()
                    .getCapabilitiesForType(mCodecName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                MediaCodecInfo.EncoderCapabilities encoderCapabilities =
                        capabilities.getEncoderCapabilities();
                for (int i = 0; i < 3; i++) {
                    VELogger.logMonitor(
                            TAG,
                            BITRATE_MODES[i] + ": " + encoderCapabilities.isBitrateModeSupported(i));
                }
            }

            // the requested bitrate, before profile scaling and capping, is the peak rate
            int maxBitrate = bitrate;
            // setProfile runs from API 18, but its result is applied only from API 24. Example:
            // 8,000,000 with Main gives 6,800,000; 30,000,000 with High gives 22,500,000, which is
            // then capped to 20,000,000 below.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                MediaCodecInfo.CodecProfileLevel resProfile = setProfile(profile);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    if (resProfile != null) {
                        VELogger.logError(
                                TAG,
                                "Set Profile: "
                                        + resProfile.profile
                                        + ", Level = "
                                        + resProfile.level);
                        mProfile = resProfile.profile;
                        format.setInteger(MediaFormat.KEY_PROFILE, resProfile.profile);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            format.setInteger(MediaFormat.KEY_LEVEL, resProfile.level);
                        }
                        if (mCodecType == kCodecType.H264) {
                            if (resProfile.profile
                                    == MediaCodecInfo.CodecProfileLevel.AVCProfileMain) {
                                VELogger.logError(TAG, "Set Main Profile");
                                bitrate = (int) (bitrate * 0.85f);
                            } else if (resProfile.profile
                                    == MediaCodecInfo.CodecProfileLevel.AVCProfileHigh) {
                                VELogger.logError(TAG, "Set High Profile");
                                bitrate = (int) (bitrate * 0.75f);
                            }
                        } else if (mCodecType == kCodecType.ByteVC1) {
                            VELogger.logError(TAG, "Set ByteVC1 Main Profile");
                            bitrate = (int) (bitrate * 0.75f);
                        }
                    } else {
                        VELogger.logWarn(TAG, "Do not support profile " + profile + ", use baseline");
                        // Forces profile 1 into the format, while mProfile keeps its previous
                        // value.
                        format.setInteger(MediaFormat.KEY_PROFILE, 1);
                    }
                } else {
                    VELogger.logError(TAG, "OS version < 24, use default profile");
                }
            }

            // The cap comes before the MPEG4 doubling, so an MPEG4 request can still reach
            // 40,000,000; e.g. 15,000,000 becomes 30,000,000, with no profile scaling on that
            // path.
            if (bitrate > 20000000) {
                bitrate = 20000000;
            }
            VELogger.logError(TAG, "bitrate = " + 1.0f * bitrate / 1000000 + "Mb/s");
            VELogger.logError(TAG, "speed = " + speed);
            if (kCodecType.MPEG4 == mCodecType) {
                int targetBitrate = bitrate * 2;
                VELogger.logError(TAG, "mpeg4 bitrate = " + targetBitrate);
                format.setInteger(MediaFormat.KEY_BIT_RATE, targetBitrate);
            } else {
                format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            }
            if (kCodecType.MPEG4 != mCodecType) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    MediaCodecInfo.EncoderCapabilities encoderCapabilities =
                            capabilities.getEncoderCapabilities();
                    for (int i = 0; i < 3; i++) {
                        VELogger.logError(
                                TAG,
                                BITRATE_MODES[i]
                                        + ": "
                                        + encoderCapabilities.isBitrateModeSupported(i));
                    }
                    format.setInteger(MediaFormat.KEY_BITRATE_MODE, bitrateMode);
                    VELogger.logError(TAG, "Bitrate mode = " + bitrateMode);
                    // Uses the raw key string as written. Its value is the requested bitrate
                    // before scaling or capping, e.g. 30,000,000 in the example above.
                    format.setInteger("max-bitrate", maxBitrate);
                    VELogger.logError(
                            TAG,
                            "Encoder ComplexityRange: "
                                    + encoderCapabilities.getComplexityRange().toString());
                }
            }
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, mColorFormat);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, mFrameRate);
            int intervalSec = 1;
            // Requests a key frame every second at the configured frame rate.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, intervalSec);
            VELogger.logError(TAG, "initAVCEncoder: format = " + format);

            // Unboxes the config value; if it is null, the NullPointerException is caught below
            // and reported as -600.
            boolean reportEvents = (Boolean) ConfigManager2.getInstance()
                    .getConfig("velite_applog_events_enabled")
                    .getValue();
            if (reportEvents) {
                ApplogEvents.reportVideoEncode(mMediaCodec.getCodecInfo().getName(), format);
            }
            // Order is fixed by MediaCodec: createInputSurface is valid only after configure and
            // before start.
            mMediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mSurface = mMediaCodec.createInputSurface();
            mMediaCodec.start();
            status = 2;

            // Below API 21, output must be read through these arrays, which drainOutputBuffer also
            // refreshes.
            if (Build.VERSION.SDK_INT < 21) {
                inputBuffers = mMediaCodec.getInputBuffers();
                outputBuffers = mMediaCodec.getOutputBuffers();
            }

        } catch (Exception e) {
            VELogger.logDebug(TAG, "init encoder fail:\n" + Log.getStackTraceString(e));
            RecordManager.getInstance()
                         .putTime(
                                 "te_record_video_hard_encode_init_ret",
                                 -600L);
            return null;
        }
        if (mSurface == null) {
            return null;
        }

        VELogger.logError(TAG, "initAVCEncoder == exit");
        RecordManager.getInstance()
                     .putTime("te_record_video_hard_encode_init_ret", 0L);
        return mSurface;
    }

    /**
     * Returns -1 when the codec is not started, on a bad texture or pts, or if the drawer cannot
     * be set up; -2 if signalling end of stream throws; otherwise 0.
     */
    public int encode(int texID, int texWidth, int texHeight, long pts, long dts, boolean isEOS) {

        if (status != 2 || mMediaCodec == null) {
            VELogger.logWarn(TAG, "encode: codec is not ready.");
            return -1;
        }

        // The end-of-stream path ignores the texture arguments. It drains, releases the codec,
        // stops the muxer's video and frees the drawer; status returns to 0, so later calls return
        // -1 until a new initAVCEncoder.
        if (isEOS) {
            VELogger.logError(TAG, "encode end stream");
            try {
                mMediaCodec.signalEndOfInputStream();
            } catch (Throwable t) {
                mIsError = true;
                return -2;
            }
            drainOutputBuffer(isEOS);
            releaseEncoder();
            mediaMuxer.stopVideo();
            releaseEGLCtx();
            return 0;
        }

        if (texID <= 0 || pts < 0) {
            VELogger.logDebug(
                    TAG, "encode: invalidate params: texID = " + texID + ", pts = " + pts);
            return -1;
        }

        // Created lazily on the first frame. The GL calls here and below need a current GL context
        // on the calling thread.
        if (mTextureDrawer == null) { // load texture drawer when first encode video frame
            if (!initEGLCtx()) {
                return -1;
            }
        }

        // Queued before drawing so the drain that follows can pair this frame with its output
        // buffer.
        mPTSQueue.offer(Pair.create(pts, dts));

        VELogger.logMonitor(
                TAG, "encode: width = " + mWidth + " height = " + mHeight + ", pts: " + pts);

        // A zero value leaves the drawer's current rotation in place, so returning to 0 after a
        // nonzero rotation keeps the last nonzero rotation.
        if (ROTATION_DEGREE != 0) {
            mTextureDrawer.setRotation((float) (360 - ROTATION_DEGREE));
        }

        mTextureDrawer.setInputSize(new VESize(texWidth, texHeight));
        mTextureDrawer.setSurfaceSize(new VESize(mWidth, mHeight));
        mTextureDrawer.draw(texID);
        // Blocks until drawing has completed before the buffer is swapped to the encoder surface.
        GLES20.glFinish();

        mDrawCount++;
        m_eglStateSaver.setPresentationTime(pts);
        m_eglStateSaver.swapBuffers();

        // Draining after each frame keeps the codec's output moving; the return code is not
        // checked here, but a dequeue failure is left in mIsError.
        drainOutputBuffer(isEOS);
        return 0;
    }
}
