/*
 * Turns a decoded native frame into an RGBA texture at the inherited output resolution. process
 * sends YUV420P frames to processYuv420 and every other valid format to processRgba8. Both paths
 * initialize the inherited render, update the crop when the ratio of frame width to texture width
 * changes, take an output texture from the controller's pool and draw the input with the frame
 * rotation and aspect-ratio fill. The YUV path also sets range scale and offset values and a
 * colour conversion matrix as shader uniforms. Every failure returns an end-of-stream frame
 * instead of null.
 */
package com.ss.android.vesdklite.decode;

import com.ss.android.vesdklite.editor.decode.DecodeResizer;
import com.ss.android.vesdklite.editor.frame.VEFrameLite;
import com.ss.android.vesdklite.editor.opengl.materia.VEColorSpaceParam;
import com.ss.android.vesdklite.editor.opengl.materia.VECoreUniformData;
import com.ss.android.vesdklite.editor.opengl.render.VEGLBaseRender;
import com.ss.android.vesdklite.glbase.VENativeFrame;
import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.utils.TextureUtils;
import com.ss.android.vesdklite.utils.VESize;

public class VENativeDecodeResizer extends DecodeResizer {
    public final String mTag = "VENativeDecodeResizer";
    /**
     * Last applied ratio of visible frame width to texture width; 1.0 means no crop, and the crop
     * is only updated when a frame's ratio differs by more than 1e-6.
     */
    public float mWidthRatio = 1.0f;

    public VENativeDecodeResizer() {

    }

    public VEFrameLite process(VENativeFrame nativeFrame) {
        if (nativeFrame == null || !nativeFrame.mIsValid) {
            return VEFrameLite.generateEOFFrame();
        }
        // Only YUV420P takes the three-plane path; every other format is drawn from a single
        // texture.
        if (nativeFrame.mFrameFormat == VENativeFrame.AVPixelFormat_AV_PIX_FMT_YUV420P) {
            return processYuv420(nativeFrame);
        }

        return processRgba8(nativeFrame);
    }

    private VEFrameLite processRgba8(VENativeFrame nativeFrame) {
        // Only the first texture is checked and drawn in this path.
        if (nativeFrame.mTexture0 <= 0) {
            VELogger.logDebug(mTag, "invalid VENativeFrame");
            return VEFrameLite.generateEOFFrame();
        }


        // init render
        if (!initRender("", false)) {
            return VEFrameLite.generateEOFFrame();
        }

        // Example: a 1080-pixel-wide frame in a 1088-pixel-wide texture gives about 0.9926, so the
        // crop keeps the left 99.26% and drops the padding on the right.
        if (Math.abs(mWidthRatio - nativeFrame.mFrameWidth * 1.0f / nativeFrame.mTextureWidth) > 1e-6) {
            VELogger.logError(mTag, "processRGBA8 FrameWidthTextureWidthRatio change from " + mWidthRatio + ""
                    + nativeFrame.mFrameWidth * 1.0f / nativeFrame.mTextureWidth);
            mWidthRatio =  nativeFrame.mFrameWidth * 1.0f / nativeFrame.mTextureWidth;
            setCropRect(0.0f, 0.0f, mWidthRatio, 1.0f);
            drawCropped();
        }

        // bind output texture and set render param
        int texture = controller.texturePool.acquireTexture(resolution.mWidth,
                resolution.mHeight);
        render.setRotation(nativeFrame.mFrameRotation);
        // The input is sized by the padded texture width and the visible frame height.
        render.setInputSize(new VESize(nativeFrame.mTextureWidth, nativeFrame.mFrameHeight));
        render.setFillMode(VEGLBaseRender.VECoreFillModeType.VE_CORE_FILLMODE_ASPECTRATIO);
        render.setSurfaceSize(new VESize(resolution));

        // draw input texture to fbo
        int[] textureArray = new int[1];
        textureArray[0] = nativeFrame.mTexture0;
        render.drawTexture(textureArray, texture);

        // The pooled texture is checked before it is wrapped; if the check fails, an end frame is
        // returned instead.
        if (texture > 0 && TextureUtils.isGLTexture(texture)) {
            return new VEFrameLite(texture, resolution.mWidth, resolution.mHeight);
        } else {
            return VEFrameLite.generateEOFFrame();
        }
    }

    private VEFrameLite processYuv420(VENativeFrame nativeFrame) {
        // All three plane textures must be present.
        if (nativeFrame.mTexture0 <= 0 || nativeFrame.mTexture1 <= 0 || nativeFrame.mTexture2 <= 0) {
            VELogger.logDebug(mTag, "invalid VENativeFrame");
            return VEFrameLite.generateEOFFrame();
        }

        // init render
        if (!initRender("", false)) {
            return VEFrameLite.generateEOFFrame();
        }

        // crop away the padding on the right when the texture is wider than the frame
        if (Math.abs(mWidthRatio - nativeFrame.mFrameWidth * 1.0f / nativeFrame.mTextureWidth) > 1e-6) {
            VELogger.logError(mTag, "processYUV420 FrameWidthTextureWidthRatio change from " + mWidthRatio + ""
                    + nativeFrame.mFrameWidth * 1.0f / nativeFrame.mTextureWidth);
            mWidthRatio =  nativeFrame.mFrameWidth * 1.0f / nativeFrame.mTextureWidth;
            setCropRect(0.0f, 0.0f, mWidthRatio, 1.0f);
            drawCropped();
        }

        // set yuv scale and offset
        final boolean isJpegRange = (nativeFrame.mColorRange == VENativeFrame.AVColorRange_AVCOL_RANGE_JPEG);
        float[] scaleAndOffset = {0.0f, 0.0f, 0.0f, 0.0f};
        if (nativeFrame.mFrameFormat == VENativeFrame.AVPixelFormat_AV_PIX_FMT_YUV420P10LE ||
                nativeFrame.mFrameFormat == VENativeFrame.AVPixelFormat_AV_PIX_FMT_YUV422P10LE) {
            // 10-bit values: luma offset 64 of 1024 and chroma midpoint 512 of 1024, with stretch
            // factors for the limited luma and chroma spans.
            scaleAndOffset[0] = isJpegRange ? 1.f : 256.f/219.f;
            scaleAndOffset[1] = isJpegRange ? 1.f : 1024.f/896.f;
            scaleAndOffset[2] = isJpegRange ? 0.f : 64.f/1024.f;
            scaleAndOffset[3] = 512.f/1024.f;
        } else {
            // 8-bit limited range: luma spans 16 to 235 (219 steps) and chroma 16 to 240 (224
            // steps), so the factors stretch each span to 255; 16/255 is the luma offset and
            // 128/255 the chroma midpoint.
            scaleAndOffset[0] = isJpegRange? 1.f : (255.f/219.f);
            scaleAndOffset[1] = isJpegRange? 1.f : (255.f/224.f);
            scaleAndOffset[2] = isJpegRange? 0.f : (16.0f/255.f);
            scaleAndOffset[3] = 128.f/255.f;
        }
        render.setUniform("uScaleAndOffset",
                          new VECoreUniformData(scaleAndOffset,
                                              VECoreUniformData.VECoreUniformType.TE_CORE_UNIFORM_4fv));

        // set rgb conversion matrix
        float[] colorConv = VEColorSpaceParam.bt601FullYuvToRgb;
        if (nativeFrame.mColorSpace == VENativeFrame.AVColorSpace_AVCOL_SPC_BT2020_CL ||
            nativeFrame.mColorSpace == VENativeFrame.AVColorSpace_AVCOL_SPC_BT2020_NCL) {
            colorConv = VEColorSpaceParam.bt2020FullYuvToRgb;
        } else if (nativeFrame.mColorSpace == VENativeFrame.AVColorSpace_AVCOL_SPC_BT709) {
            colorConv = VEColorSpaceParam.bt709FullYuvToRgb;
        }
        render.setUniform("uColorConversionMatrix",
                          new VECoreUniformData(colorConv,
                                                VECoreUniformData.VECoreUniformType.TE_CORE_UNIFORM_Matrix3fv));

        // bind output texture and set render param
        int texture = controller.texturePool.acquireTexture(resolution.mWidth,
                resolution.mHeight);
        render.setRotation(nativeFrame.mFrameRotation);
        render.setInputSize(new VESize(nativeFrame.mTextureWidth, nativeFrame.mFrameHeight));
        render.setFillMode(VEGLBaseRender.VECoreFillModeType.VE_CORE_FILLMODE_ASPECTRATIO);
        render.setSurfaceSize(new VESize(resolution));

        // draw input texture to fbo
        int[] textureArray = new int[3];
        textureArray[0] = nativeFrame.mTexture0;
        textureArray[1] = nativeFrame.mTexture1;
        textureArray[2] = nativeFrame.mTexture2;
        render.drawTexture(textureArray, texture);

        // Same output check as the RGBA path.
        if (texture > 0 && TextureUtils.isGLTexture(texture)) {
            return new VEFrameLite(texture, resolution.mWidth, resolution.mHeight);
        } else {
            return VEFrameLite.generateEOFFrame();
        }
    }
}
