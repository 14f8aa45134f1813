/*
 * Draws one texture through the MVP matrix onto a full-screen quad, either into the framebuffer
 * currently bound through draw, or into a target texture through drawTexture. drawTexture wraps
 * draw in the base class's framebuffer attach and detach.
 */
package com.ss.android.vesdklite.editor.opengl.render;

import android.opengl.GLES20;

import com.ss.android.vesdklite.utils.TextureUtils;

public class VEGLMVPRender extends VEGLBaseRender {
    public VEGLMVPRender() {
        super(2);
        logTag = "VECoreGLMVPRender";
    }

    public VEGLMVPRender(boolean oes) {
        // Passing true selects glVersion 1, which makes init sample an OES external texture.
        super(oes ? 1 : 2);
        logTag = "VECoreGLMVPRender";

    }

    @Override
    public int draw(int texture) {
        // Array-buffer bindings are cleared first, and refreshIfDirty runs before the program
        // binds so the matrix uploaded below is current.
        unbindBuffers();

        refreshIfDirty();

        program.bind();
        TextureUtils.checkGlError("mProgram bind");

        applyViewport();
        clearFrame();
        enableBlend();
        bindVertexAttributes();
        uploadMvpMatrix();
        applyUniforms();
        bindTextureUnit(texture, 0, "uSamplerTexture");

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        disableVertexArrays();
        unbindTexture();
        disableBlend();

        program.unbind();
        return 0;
    }

    @Override
    public int drawTexture(int[] textures, int target) {
        attachOutputTexture(target);
        checkGlError("glBindTexture");

        // Only textures[0] is drawn; glFlush then submits the commands without waiting for them to
        // finish.
        draw(textures[0]);

        checkGlError("render");
        unbindFramebuffer();

        GLES20.glFlush();

        return 0;
    }
}
