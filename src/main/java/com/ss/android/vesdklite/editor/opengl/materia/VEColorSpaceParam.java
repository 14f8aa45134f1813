/*
 * Holds fixed color matrices as flat float arrays: YUV-to-RGB matrices for several standards and
 * ranges, RGB-to-YUV matrices, RGB gamut conversions between primaries, and identity matrices.
 * Most 3x3 matrices come paired with a 4x4 form. It also declares enums that name transfer
 * characteristics and pixel formats. The arrays are public, static and not final, so there is a
 * single copy of each that every caller reads, and any caller could also write it in place.
 */
package com.ss.android.vesdklite.editor.opengl.materia;

/**
 * Only constants live here and nothing is computed, so any edit to a 3x3 matrix has to be copied
 * by hand into its 4x4 partner.
 */
public class VEColorSpaceParam {

    /** Each *Gl4 array holds the preceding 3x3 matrix transposed and padded to a 4x4 matrix. */

    public static float[] bt601LimitedYuvToRgb = {
            1.164f, 1.164f, 1.164f,
            0.0f, -0.392f, 2.017f,
            1.596f, -0.813f, 0.0f
    };

    /**
     * Each row gives one output channel from (Y, U, V, w). The first row yields R = 1.164*Y +
     * 1.596*V, so Y=0.5 with U=V=0 gives 0.582 on all three rows. The fourth row and column pass w
     * through and add no offset term, and the 3x3 source above has none either; there each group
     * of three is one input's weights for R, G and B.
     */
    public static float[] bt601LimitedYuvToRgbGl4 = {
            1.164f,    0.000f,    1.596f, 0.0f,
            1.164f,   -0.392f,   -0.813f, 0.0f,
            1.164f,    2.017f,    0.000f, 0.0f,
            0.0f,      0.0f,      0.0f,   1.0f
    };

    /**
     * The luma weight here is exactly 1, so with U and V at zero Y reaches R, G and B unchanged.
     */
    public static float[] bt601FullYuvToRgb = {
            1.000f,  1.000f,  1.000f,
            0.000f, -0.34414f, 1.772f,
            1.402f, -0.71414f, 0.000f,
    };

    public static float[] bt601FullYuvToRgbGl4 = {
            1.000f,    0.000f,    1.402f,   0.0f,
            1.000f,   -0.34414f, -0.71414f, 0.0f,
            1.000f,    1.772f,    0.000f,   0.0f,
            0.0f,      0.0f,      0.0f,     1.0f
    };

    /**
     * Same layout as above: the second triple is U's weights for R, G and B, and the third is V's,
     * so B gets 2.112*U and R gets 1.793*V.
     */
    public static float[] bt709LimitedYuvToRgb = {
            1.164f, 1.164f, 1.164f,
            0.0f, -0.213f, 2.112f,
            1.793f, -0.533f, 0.0f,
    };

    public static float[] bt709LimitedYuvToRgbGl4 = {
            1.164f,    0.000f,    1.793f, 0.0f,
            1.164f,   -0.213f,   -0.533f, 0.0f,
            1.164f,    2.112f,    0.000f, 0.0f,
            0.0f,      0.0f,      0.0f,   1.0f
    };

    public static float[] bt709FullYuvToRgb = {
            1.000f, 1.000f,  1.000f,
            0.000f, -0.18732f, 1.8556f,
            1.5748f, -0.46812f, 0.000f,
    };

    public static float[] bt709FullYuvToRgbGl4 = {
            1.000f,    0.000f,    1.5748f, 0.0f,
            1.000f,    -0.18732f, -0.46812f,  0.0f,
            1.000f,    1.8556f,    0.000f,   0.0f,
            0.0f,      0.0f,       0.0f,     1.0f
    };
    /**
     * The luma weight here carries more digits than the 1.164 used by the other limited arrays, so
     * results can differ slightly for the same input.
     */
    public static float[] bt2020LimitedYuvToRgb = {
            1.1643835f, 1.1643835f, 1.1643835f,
            0.0f, -0.18732254f, 2.1417723f,
            1.6786741f, -0.6504208f, 0.0f,
    };

    public static float[] bt2020LimitedYuvToRgbGl4 = {
            1.1643835f,    0.000f,    1.6786741f, 0.0f,
            1.1643835f,   -0.18732254f,   -0.6504208f, 0.0f,
            1.1643835f,    2.1417723f,    0.000f, 0.0f,
            0.0f,      0.0f,      0.0f,   1.0f
    };

    public static float[] bt2020FullYuvToRgb = {
            1.000f, 1.000f,  1.000f,
            0.000f, -0.16455f, 1.8814f,
            1.4746f, -0.57135f, 0.000f,
    };

    public static float[] bt2020FullYuvToRgbGl4 = {
            1.000f,    0.000f,    1.4746f, 0.0f,
            1.000f,    -0.16455f, -0.57135f,  0.0f,
            1.000f,    1.8814f,    0.000f,   0.0f,
            0.0f,      0.0f,       0.0f,     1.0f
    };

    /**
     * Unlike the other YUV-to-RGB arrays, this one is 3x4 and each row of four gives R, G or B as
     * weights for Y, U and V plus a constant. Each constant is minus half the row's U and V
     * weights, which cancels chroma at 0.5. With Y=0.5 and U=V=0.5 every row yields 0.5; for R
     * that is 0.5 + 0.7011 - 0.7011.
     */
    public static float[] jpegYuvToRgb = {
            1.0f, 0.0f, 1.4022f,-0.7011f,
            1.0f,-0.3456f, -0.7145f,0.53005f,
            1.0f,1.771f,0.0f,-0.8855f
    };

    /**
     * Same layout as bt601FullYuvToRgb but with smaller chroma weights, for example 1.732446
     * against 1.772 for U into B, so the two arrays give different colors for the same input.
     */
    public static float[] bt601FullYuvToRgbAlt = {
            1.000f,  1.000f,  1.000f,
            0.000f, -0.337633f, 1.732446f,
            1.370705f, -0.698001f, 0.000f,
    };

    /**
     * The RGB-to-YUV arrays use the opposite layout to the YUV-to-RGB ones: each triple is one
     * output's weights for R, G and B. The Y row sums to about 0.8588 and the U and V rows sum to
     * about 0, so white (1,1,1) becomes Y 0.8588 with zero U and V. No offset is included.
     */
    public static float[] rgbToYuv601Limited = {
            0.25678825f, 0.5041294f, 0.09790588f,
            -0.1482229f, -0.2909928f, 0.4392157f,
            0.4392157f, -0.3677883f, -0.07142737f
    };


    /**
     * Row i here is column i of rgbToYuv601Limited, so each row holds one input channel's weights
     * for Y, U and V.
     */
    public static float[] rgbToYuv601LimitedGl4 = {
            0.25678825f,     -0.1482229f,     0.4392157f,      0.0f,
            0.5041294f,      -0.2909928f,     -0.3677883f,     0.0f,
            0.09790588f,     0.4392157f,      -0.07142737f,    0.0f,
            0.0f,            0.0f,            0.0f,            1.0f
    };

    /**
     * White again gives Y of about 0.8588, since 0.18258588 + 0.6142306 + 0.06200706 ≈ 0.8588;
     * only the split between R, G and B differs from the 601 version.
     */
    public static float[] rgbToYuv709Limited = {
            0.18258588f,0.6142306f, 0.06200706f,
            -0.10064373f, -0.33857194f, 0.4392157f,
            0.4392157f, -0.39894217f, -0.04027352f,
    };

    public static float[] rgbToYuv709LimitedGl4 = {
            0.18258588f,     -0.10064373f,      0.4392157f,         0.0f,
            0.6142306f,      -0.33857194f,      -0.39894217f,       0.0f,
            0.06200706f,     0.4392157f,        -0.04027352f,       0.0f,
            0.0f,            0.0f,              0.0f,               1.0f

    };

    public static float[] rgbToYuv2020Limited = {
            0.22561294f,     0.58228236f,        0.05092824f,
            -0.12265543f,    -0.31656027f,       0.4392157f,
            0.4392157f,      -0.4038902f,        -0.0353255f
    };

    public static float[] rgbToYuv2020LimitedGl4 = {
            0.22561294f,     -0.12265543f,      0.4392157f,        0.0f,
            0.58228236f,     -0.31656027f,      -0.4038902f,        0.0f,
            0.05092824f,     0.4392157f,        -0.0353255f,        0.0f,
            0.0f,            0.0f,              0.0f,               1.0f
    };

    /**
     * Multiplying by either identity leaves a 3- or 4-component vector unchanged.
     */
    public static float[] identityMatrix3 = new float[]{
            1.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 1.0f,
    };

    public static float[] identityMatrix4 = new float[]{
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };

    /**
     * Reading every third value, starting at index 0, 1 or 2, gives the rows of the Gl4 array
     * below. Each such row sums to 1, for example 0.6274 + 0.3293 + 0.0433, so white (1,1,1) maps
     * to white.
     */
    public static float[] bt2020ToBt709Rgb = new float[] {
            0.6274f, 0.0691f, 0.0164f,
            0.3293f, 0.9195f, 0.0880f,
            0.0433f, 0.0114f, 0.8956f
    };

    public static float[] bt2020ToBt709RgbGl4 = new float[] {
            0.6274f,  0.3293f, 0.0433f, 0.0f,
            0.0691f,  0.9195f, 0.0114f, 0.0f,
            0.0164f,  0.0880f, 0.8956f, 0.0f,
            0.0f,     0.0f,    0.0f,    1.0f
    };

    /**
     * Weights above 1 and below 0 push colors outside 0..1, and nothing here clamps them. Pure red
     * (1,0,0) becomes R 1.6605, G -0.1246, B -0.0182, read from the first triple.
     */
    public static float[] bt709ToBt2020Rgb = new float[] {
            1.6604903f, -0.124550246f, -0.01815106f,
            -0.58763856f, 1.1328988f, -0.100578696f,
            -0.07285198f, -0.008347896f, 1.1187298f
    };

    public static float[] bt709ToBt2020RgbGl4 = new float[] {
            1.6604903f, -0.58763856f, -0.07285198f, 0.f,
            -0.124550246f, 1.1328988f, -0.008347896f, 0.f,
            -0.01815106f, -0.100578696f, 1.1187298f, 0.f,
            0.f, 0.f, 0.f, 1.f,
    };

    /**
     * The tiny third-triple values (3.5e-06 and 3.3e-07) mean blue input adds almost nothing to R
     * and G.
     */
    public static float[] p3ToBt709Rgb = new float[] {
            1.2249504f, -0.04205625f, -0.019637689f,
            -0.22494338f, 1.0420578f, -0.07863656f,
            3.501416e-06f, 3.29788e-07f, 1.0982736f
    };

    public static float[] p3ToBt709RgbGl4 = new float[] {
            1.2249504f, -0.22494338f,  3.501416e-06f,  0.f,
            -0.04205625f,  1.0420578f, 3.29788e-07f, 0.f,
            -0.019637689f, -0.07863656f, 1.0982736f, 0.f,
            0.f, 0.f, 0.f, 1.f,
    };

    /**
     * Pure red (1,0,0) becomes about (0.7539, 0.0457, -0.0012) with this matrix, still within a
     * hair of 0..1.
     */
    public static float[] bt709ToP3Rgb = new float[] {
            0.75385004f, 0.0457412f, -0.0012364804f,
            0.19858906f, 0.941788f, 0.017570285f,
            0.047541328f, 0.012510477f, 0.9835948f,
    };

    public static float[] bt709ToP3RgbGl4 = new float[] {
            0.75385004f, 0.19858906f, 0.047541328f, 0.f,
            0.0457412f, 0.941788f, 0.012510477f, 0.f,
            -0.0012364804f, 0.017570285f, 0.9835948f, 0.f,
            0.f, 0.f, 0.f, 1.f
    };

    /**
     * Ordinals follow declaration order, so inserting or reordering constants changes any value
     * derived from an ordinal.
     */
    public enum VEColorTransfer {
        VE_ColorTransferUnknown,
        VE_ColorTransfer601,
        VE_ColorTransfer709,
        VE_ColorTransferP3709,
        VE_ColorTransferHLG,
        VE_ColorTransferPQ,
        VE_ColorTransferHLG709,
        VE_ColorTransferPQ709
    }

    /**
     * VE_PixFmt_Count is declared last, so its ordinal equals the number of formats before it, 41
     * here. New formats must go before it to keep that true.
     */
    public enum VEColorFormat {
        VE_PixFmt_None,
        VE_PixFmt_YUV420P,   ///< planar YUV 4:2:0, 12bpp, (1 Cr & Cb sample per 2x2 Y samples)
        VE_PixFmt_YUYV422,   ///< packed YUV 4:2:2, 16bpp, Y0 Cb Y1 Cr
        VE_PixFmt_YUV422P,   ///< planar YUV 4:2:2, 16bpp, (1 Cr & Cb sample per 2x1 Y samples)
        VE_PixFmt_UYVY422,   ///< packed YUV 4:2:2, 16bpp, Cb Y0 Cr Y1
        VE_PixFmt_NV12,      ///< planar YUV 4:2:0, 12bpp, 1 plane for Y and 1 plane for the UV components, which are interleaved (first byte U and the following byte V)
        VE_PixFmt_NV21,      ///< as above, but U and V bytes are swapped
        VE_PixFmt_GRAY8,     ///< Y        ,  8bpp
        VE_PixFmt_RGB8,      ///< packed RGB 3:3:2,  8bpp, (msb)3R 3G 2B(lsb)
        VE_PixFmt_BGR8,      ///< packed RGB 3:3:2,  8bpp, (msb)3B 3G 2R(lsb)
        VE_PixFmt_RGB233,     ///< Same as VE_PixFmt_RGB8
        VE_PixFmt_BGR233,     ///< Same as VE_PixFmt_BGR8
        VE_PixFmt_ARGB8,      ///< packed ARGB 8:8:8:8,  32bpp, ARGBARGB...
        VE_PixFmt_RGBA8,      ///< packed RGBA 8:8:8:8,  32bpp, RGBARGBA...
        VE_PixFmt_BGRA8,      ///< packed BGRA 8:8:8:8,  32bpp, BGRABGRA...

        ///< OpenGL Formats
        VE_PixFmt_OpenGL_RGB8,      ///< GL_RGB, 8 bits per channel
        VE_PixFmt_OpenGL_RGBA8,     ///< GL_RGBA, 8 bits per channel

        ///< Apple Formats
        VE_PixFmt_CVPixelBuffer,  ///< CoreVideo PixelBuffer

        ///< OpenGL OES Format
        VE_PixFmt_OpenGL_OES,       ///< GL_TEXTURE_EXTERNAL_OES

        ///< CUDA Format
        VE_PixFmt_CUDA,

        VE_PixFmt_P010LE,
        VE_PixFmt_D3D11_Texture2D,
        VE_PixFmt_D3D9_Surface,

        VE_PixFmt_YUV420P10LE,
        VE_PixFmt_YUV422P10LE,

        ///< Intel Media SDK format
        VE_PixFmt_QSV,
        VE_PixFmt_QSV_D3D11,

        VE_PixFmt_WIN_HWBuffer,

        VE_PixFmt_OpenGL_RGBA16,
        VE_PixFmt_YUV411P,
        VE_PixFmt_YUV420,

        VE_PixFmt_OpenGL_GRAY,
        VE_PixFmt_JPEG,

        VE_PixFmt_BUFFER,

        VE_PixFmt_64RGBAHalf,

        VE_PixFmt_OpenGL_RGB565,
        VE_PixFmt_RGB565,
        VE_PixFmt_R8,

        VE_PixFmt_PAL8,
        VE_PixFmt_ABGR8,

        VE_PixFmt_OpenGL_RGB10A2,

        VE_PixFmt_Count
    }


}
