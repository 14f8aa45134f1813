/*
 * Converts an RGBA texture into packed I420 planes and reads them back to CPU memory, using the
 * mode 3 program. drawTexture must run first: it creates the output texture and the byte buffer on
 * first use and renders into them. readPlanes then copies the rendered texels into that buffer.
 */
package com.ss.android.vesdklite.editor.opengl.render;

import android.opengl.GLES20;

import com.ss.android.vesdklite.editor.opengl.materia.VEColorSpaceParam;
import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.utils.TextureUtils;
import com.ss.android.vesdklite.utils.VESize;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class RgbaToI420Render extends VEGLBaseRender {

    /**
     * -1 means not yet created; drawTexture creates the texture only while the value is negative.
     */
    public int textureId = -1;
    public ByteBuffer buffer = null;
    public VESize size = null;
    public int glFormat = GLES20.GL_RGBA;
    /**
     * Picked from colorTransfer on the first draw and then reused, so a later setColorTransfer has
     * no effect unless this is reset to null.
     */
    public float[] colorMatrix = null;

    public VEColorSpaceParam.VEColorFormat colorFormat;
    public VEColorSpaceParam.VEColorTransfer colorTransfer;

    public RgbaToI420Render() {
        super(3);
        logTag = "VECoreGLRgbaToI420Render";
    }

    @Override
    public void release() {
        if (textureId > 0) {
            TextureUtils.deleteTexture(this.textureId);
            this.textureId = 0;
        }

        if (buffer != null) {
            ((Buffer) buffer).clear();
            buffer = null;
        }

        super.release();
    }

    public ByteBuffer[] readPlanes() {
        ((Buffer) buffer).clear();
        readPixels(textureId, buffer, size.width, size.height);
        ((Buffer) buffer).position(0);
        return new ByteBuffer[]{buffer, null, null};
    }

    public void setColorFormat(VEColorSpaceParam.VEColorFormat colorFormat) {
        this.colorFormat = colorFormat;
    }

    public void setColorTransfer(VEColorSpaceParam.VEColorTransfer colorTransfer) {
        this.colorTransfer = colorTransfer;
    }

    // RGBA -> I420, packed into the internal RGBA texture
    @Override
    public int drawTexture(int[] resIDs, int dstFboId) {
        // A null colorFormat also selects GL_UNSIGNED_SHORT; only YUV420P gets byte texels.
        int format = VEColorSpaceParam.VEColorFormat.VE_PixFmt_YUV420P != colorFormat ?
                GLES20.GL_UNSIGNED_SHORT : GLES20.GL_UNSIGNED_BYTE;

        if (null == this.size) {
            // Fixed at the first draw. A 1920x1080 surface gives 480x1620: four luma pixels per
            // RGBA texel, with height extended by half for the chroma bands.
            this.size = new VESize(this.surfaceSize.width / 4, this.surfaceSize.height * 3 / 2);
        }

        if (textureId < 0) {
            this.textureId = TextureUtils.createBlankTexture(this.size.width, this.size.height, glFormat, format);
            // Four bytes per texel, matching the GL_RGBA/GL_UNSIGNED_BYTE read in readPixels:
            // 480*1620*4 = 3,110,400 bytes for the example size.
            this.buffer = ByteBuffer.allocateDirect(this.size.width * this.size.height * 4);
            checkGlError("genBlankTextureID");
        }

        unbindBuffers();

        this.program.bind();

        refreshIfDirty();

        applyViewport();

        clearFrame();

        disableBlend();

        bindVertexAttributes();

        uploadMvpMatrix();

        applyUniforms();

        // colorTransfer must be set before the first draw, since a switch on a null enum throws
        // NullPointerException.
        if (null == colorMatrix) {
            colorMatrix = selectColorMatrix(colorTransfer);
        }

        this.program.setUniformMatrix3f("uColorConversionMatrix", 1, false, colorMatrix);

        float[] uBlackLevel = null;
        float uColorScale;

        // The black level is added to the converted value and the sum is multiplied by the scale.
        // In the 8-bit case the scale of 1.0 leaves the sum unchanged.
        if (VEColorSpaceParam.VEColorFormat.VE_PixFmt_YUV420P10LE == colorFormat) {
            uBlackLevel = new float[]{ 0.062561095f, 0.50048876f };
            uColorScale = 0.01560998f;
        } else {
            uBlackLevel = new float[]{ 0.0627451f, 0.5019608f };
            uColorScale = 1.0f;
        }

        this.program.setUniform2f("uBlackLevel", uBlackLevel[0], uBlackLevel[1]);

        this.program.setUniform1f("uColorScale", uColorScale);

        this.program.setUniform2f("uImgSize", this.surfaceSize.width, this.surfaceSize.height);

        this.program.setUniform1f("uOffset", (1.0f / this.surfaceSize.width));

        attachOutputTexture(textureId);

        // Resets the viewport to the packed target's size after the target is attached; the
        // earlier viewport step used other dimensions.
        setGlViewport(this.viewport[0], this.viewport[1], this.size.width, this.size.height);
        
        TextureUtils.checkGlError("bindFrameBuffer");

        bindTextureUnit(resIDs[0], 0, "uSamplerTexture");

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        unbindTexture();

        disableVertexArrays();

        this.program.unbind();

        return 0;
    }

    private void readPixels(int texture, ByteBuffer buffer, int width, int height) {
        // The packed texture is attached as the read target before glReadPixels, then the
        // framebuffer is unbound.
        attachOutputTexture(texture);
        ((Buffer) this.buffer).rewind();
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        unbindFramebuffer();
    }

    private float[] selectColorMatrix(VEColorSpaceParam.VEColorTransfer colorTransfer) {
        float[] colorMatrix = null;

        switch (colorTransfer) {
            case VE_ColorTransfer601:
                colorMatrix = VEColorSpaceParam.rgbToYuv601Limited;
                break;
            case VE_ColorTransfer709:
                colorMatrix = VEColorSpaceParam.rgbToYuv709Limited;
                break;
            // These five transfers share the 2020 matrix. Unlisted transfers return null, and the
            // null then goes to the matrix upload.
            case VE_ColorTransferPQ:
            case VE_ColorTransferHLG:
            case VE_ColorTransferP3709:
            case VE_ColorTransferPQ709:
            case VE_ColorTransferHLG709:
                colorMatrix = VEColorSpaceParam.rgbToYuv2020Limited;
                // falls through: these transfers are logged as well
            default:
                VELogger.logDebug(logTag, "invalid color transfer");
                break;
        }

        return colorMatrix;
    }

}
