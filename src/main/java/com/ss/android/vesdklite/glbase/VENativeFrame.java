/*
 * Describes one decoded video frame as a plain mutable record: a format code, three texture ids,
 * sizes, rotation, timestamp, color metadata, and validity and end-of-stream flags. The static
 * fields hold the numeric codes for pixel formats, color ranges and color spaces. They are not
 * final, so they can be reassigned at runtime. logDefaultValue writes the current code table to
 * the warning log, and toString renders an instance for logging. No method here checks or changes
 * the instance fields, so whoever fills a frame must keep them consistent.
 */
package com.ss.android.vesdklite.glbase;

import com.ss.android.vesdklite.log.VELogger;

public class VENativeFrame {

    /**
     * Color range codes. With these initial values, a fresh frame's mColorRange of 0 reads as
     * unspecified.
     */
    public static int AVColorRange_AVCOL_RANGE_UNSPECIFIED = 0;
    public static int AVColorRange_AVCOL_RANGE_MPEG = 1;
    public static int AVColorRange_AVCOL_RANGE_JPEG = 2;

    /**
     * Color space codes. Here 0 is RGB, so a fresh frame's mColorSpace of 0 reads as RGB, not as
     * unspecified (2).
     */
    public static int AVColorSpace_AVCOL_SPC_RGB = 0;
    public static int AVColorSpace_AVCOL_SPC_BT709 = 1;
    public static int AVColorSpace_AVCOL_SPC_UNSPECIFIED = 2;
    public static int AVColorSpace_AVCOL_SPC_RESERVED = 3;
    public static int AVColorSpace_AVCOL_SPC_FCC = 4;
    public static int AVColorSpace_AVCOL_SPC_BT470BG = 5;
    public static int AVColorSpace_AVCOL_SPC_SMPTE170M = 6;
    public static int AVColorSpace_AVCOL_SPC_SMPTE240M = 7;
    public static int AVColorSpace_AVCOL_SPC_YCGCO = 8;
    /**
     * This alias copies the YCGCO value when the class initializes, so both read 8. Reassigning
     * YCGCO later leaves this alias at its old value.
     */
    public static int AVColorSpace_AVCOL_SPC_YCOCG = AVColorSpace_AVCOL_SPC_YCGCO;
    public static int AVColorSpace_AVCOL_SPC_BT2020_NCL = 9;
    public static int AVColorSpace_AVCOL_SPC_BT2020_CL = 10;
    public static int AVColorSpace_AVCOL_SPC_SMPTE2085 = 11;

    /**
     * Pixel format codes. The instance default of -1 for mFrameFormat matches none of them.
     */
    public static int AVPixelFormat_AV_PIX_FMT_YUV420P = 0;
    public static int AVPixelFormat_AV_PIX_FMT_RGBA = 1;
    public static int AVPixelFormat_AV_PIX_FMT_YUV420P10LE = 2;
    public static int AVPixelFormat_AV_PIX_FMT_YUV422P10LE = 3;
    public static int AVPixelFormat_AV_PIX_FMT_NV12 = 4;
    public static int AVPixelFormat_AV_PIX_FMT_NV21 = 5;
    public boolean mIsValid = false;

    /**
     * A value of -1 marks format, sizes and timestamp as not yet set, and texture ids start at 0.
     */
    public int mFrameFormat = -1;
    public int mTexture0 = 0;
    public int mTexture1 = 0;
    public int mTexture2 = 0;
    public int mFrameWidth = -1;
    public int mFrameHeight = -1;
    public int mTextureWidth = -1;

    public float mFrameRotation = 0.0f;
    public long mFramePts = -1;

    /**
     * These four color fields default to 0, which each reader must interpret against the code
     * tables above.
     */
    public int mColorRange = 0;
    public int mColorSpace = 0;
    public int mColorTransferCharacteristic = 0;
    public int mColorPrimaries = 0;
    public boolean mIsEof = false;

    /**
     * Builds one multi-line message from the static code values as they stand at call time. It
     * logs the message under tag "VESDK-VENativeFrame" only when the warn bit (2) of
     * VELogger.logLevel is set.
     */
    public static void logDefaultValue() {
        VELogger.logWarn("VENativeFrame", "\nAVPixelFormat_AV_PIX_FMT_YUV420P:" + AVPixelFormat_AV_PIX_FMT_YUV420P + ",\n AVPixelFormat_AV_PIX_FMT_RGBA:" + AVPixelFormat_AV_PIX_FMT_RGBA + ",\n" + " AVPixelFormat_TEPixFmt_YUV420P10LE:" + AVPixelFormat_AV_PIX_FMT_YUV420P10LE + ",\n" + " AVPixelFormat_TEPixFmt_YUV422P10LE:" + AVPixelFormat_AV_PIX_FMT_YUV422P10LE + ",\n" + " AVPixelFormat_AV_PIX_FMT_NV12:" + AVPixelFormat_AV_PIX_FMT_NV12 + ",\n" + " AVPixelFormat_AV_PIX_FMT_NV21:" + AVPixelFormat_AV_PIX_FMT_NV21 + ",\n" + " AVColorRange_AVCOL_RANGE_UNSPECIFIED:" + AVColorRange_AVCOL_RANGE_UNSPECIFIED + ",\n" + " AVColorRange_AVCOL_RANGE_MPEG:" + AVColorRange_AVCOL_RANGE_MPEG + ",\n" + " AVColorRange_AVCOL_RANGE_JPEG:" + AVColorRange_AVCOL_RANGE_JPEG + ",\n" + " AVColorSpace_AVCOL_SPC_RGB:" + AVColorSpace_AVCOL_SPC_RGB + ",\n" + " AVColorSpace_AVCOL_SPC_BT709:" + AVColorSpace_AVCOL_SPC_BT709 + ",\n" + " AVColorSpace_AVCOL_SPC_UNSPECIFIED:" + AVColorSpace_AVCOL_SPC_UNSPECIFIED + ",\n" + " AVColorSpace_AVCOL_SPC_RESERVED:" + AVColorSpace_AVCOL_SPC_RESERVED + ",\n" + " AVColorSpace_AVCOL_SPC_FCC:" + AVColorSpace_AVCOL_SPC_FCC + ",\n" + " AVColorSpace_AVCOL_SPC_BT470BG:" + AVColorSpace_AVCOL_SPC_BT470BG + ",\n" + " AVColorSpace_AVCOL_SPC_SMPTE170M:" + AVColorSpace_AVCOL_SPC_SMPTE170M + ",\n" + " AVColorSpace_AVCOL_SPC_SMPTE240M:" + AVColorSpace_AVCOL_SPC_SMPTE240M + ",\n" + " AVColorSpace_AVCOL_SPC_YCGCO:" + AVColorSpace_AVCOL_SPC_YCGCO + ",\n" + " AVColorSpace_AVCOL_SPC_YCOCG:" + AVColorSpace_AVCOL_SPC_YCOCG + ",\n" + " AVColorSpace_AVCOL_SPC_BT2020_NCL:" + AVColorSpace_AVCOL_SPC_BT2020_NCL + ",\n" + " AVColorSpace_AVCOL_SPC_BT2020_CL:" + AVColorSpace_AVCOL_SPC_BT2020_CL + ",\n" + " AVColorSpace_AVCOL_SPC_SMPTE2085:" + AVColorSpace_AVCOL_SPC_SMPTE2085);
    }

    @Override
    public String toString() {
        // Lists the fields for logging; mIsValid and mFrameRotation are not included.
        return "mFrameFormat:" + mFrameFormat + ", mTextures:[" + mTexture0 + "," + mTexture1 + "," + mTexture2 + "], mFrameWidth:" + mFrameWidth + ", mFrameHeight:" + mFrameHeight + ", mTextureWidth:" + mTextureWidth + ", mFramePts:" + mFramePts + ", mColorRange:" + mColorRange + ", mColorSpace:" + mColorSpace + ", mColorTransferCharacteristic:" + mColorTransferCharacteristic + ", mColorPrimaries:" + mColorPrimaries + ", mIsEof:" + mIsEof;
    }
}
