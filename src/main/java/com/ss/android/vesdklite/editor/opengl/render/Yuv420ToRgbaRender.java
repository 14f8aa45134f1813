/*
 * Converts YUV plane textures to RGBA with the mode 4 program. drawTexture attaches the output
 * target, and renderPlanes draws into it.
 */
package com.ss.android.vesdklite.editor.opengl.render;

import android.opengl.GLES20;

import com.ss.android.vesdklite.utils.TextureUtils;

public class Yuv420ToRgbaRender extends VEGLBaseRender {

    public Yuv420ToRgbaRender() {
        super(4);
        this.logTag = "VECoreGLYUV420ToRGBA";
    }

    // YUV planes -> RGBA
    public int renderPlanes(int[] resIDs) {
        // Draws into whatever target is already attached, so a direct call must set the target
        // itself, as drawTexture does.
        unbindBuffers();

        refreshIfDirty();

        this.program.bind();

        TextureUtils.checkGlError("mProgram bind");

        applyViewport();

        clearFrame();

        enableBlend();

        bindVertexAttributes();

        uploadMvpMatrix();

        applyUniforms();

        for (int i = 0; i < resIDs.length; i++) {
            bindTextureUnit(resIDs[i], i, samplerNames[i]);
        }

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        disableVertexArrays();

        unbindTexture();

        disableBlend();

        this.program.unbind();

        return 0;
    }

    /**
     * yuv420 to rgba
     *
     * @param resIDs The textures of the YUV planes
     * @param fboIDs The rendering target id
     * @return 0
     */
    @Override
    public int drawTexture(int[] resIDs, int fboIDs) {
        // The target must be attached before renderPlanes draws. Unbinding afterwards and flushing
        // submits the frame before callers read the target.
        attachOutputTexture(fboIDs);

        checkGlError("glBindTexture");

        renderPlanes(resIDs);

        checkGlError("render");

        unbindFramebuffer();

        GLES20.glFlush();

        return 0;
    }
}
