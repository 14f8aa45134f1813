/*
 * Draws up to four input textures, bound to the sampler names in order, into the given output,
 * with blending on. It then restores GL state and flushes.
 */
package com.ss.android.vesdklite.editor.opengl.render;

import android.opengl.GLES20;

import com.ss.android.vesdklite.utils.TextureUtils;

public class TextureRender extends VEGLBaseRender {

    public static String[] SAMPLER_NAMES = new String[]{
            "uSamplerTexture", "uSamplerTexture2", "uSamplerTexture3", "uSamplerTexture4"
    };

    public TextureRender(int renderMode) {
        super(renderMode);
        logTag = "VECoreGLTextureRenderer";
    }

    @Override
    public int drawTexture(int[] textureIds, int frameBufId) {
        attachOutputTexture(frameBufId);

        unbindBuffers();

        this.program.bind();
        TextureUtils.checkGlError("mProgram bind");

        applyViewport();

        clearFrame();

        enableBlend();

        applyUniforms();

        // Texture i binds to unit i. More than four ids throws ArrayIndexOutOfBoundsException,
        // since SAMPLER_NAMES has four entries.
        for (int i = 0; i < textureIds.length; i++) {
            bindTextureUnit(textureIds[i], i, SAMPLER_NAMES[i]);
        }

        bindVertexAttributes();

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        disableVertexArrays();

        unbindTexture();

        disableBlend();

        this.program.unbind();

        unbindFramebuffer();

        GLES20.glFlush();

        return 0;
    }
}
