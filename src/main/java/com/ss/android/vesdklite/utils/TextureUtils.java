/*
 * Creates, inspects, reads and deletes OpenGL ES 2.0 textures and framebuffers on the GL context
 * current on the calling thread. Each creator makes a name, binds it, applies the shared filter
 * and wrap settings through setParameters, then binds 0 before checking errors. createFramebuffer
 * builds on createTexture, and deleteFramebuffer asks the framebuffer for its color texture so
 * that both are freed. readPixels accepts a framebuffer or a 2D texture name. GL errors are only
 * logged, never thrown.
 */
package com.ss.android.vesdklite.utils;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * GL texture and framebuffer helpers shared by the lite editor's decoders and renderers.
 */
public class TextureUtils {
    private static final String TAG = "TextureUtils";

    /**
     * Reads one pending GL error flag and logs it in hex, e.g. GL_INVALID_OPERATION during
     * createFramebuffer logs "createFramebuffer: glError 0x502".
     */
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError 0x" + Integer.toHexString(error));
        }
    }

    public static boolean isGLTexture(int texture) {
        return GLES20.glIsTexture(texture);
    }

    public static boolean isTexture(int texture) {
        return isGLTexture(texture);
    }

    public static void deleteTexture(int texture) {
        GLES20.glDeleteTextures(1, new int[]{texture}, 0);
    }

    public static int createOESTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        setParameters(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        checkGlError("createOESTexture");
        return textures[0];
    }

    public static int createOesTexture() {
        return createOESTexture();
    }

    public static int createBlankTexture(int width, int height, int glFormat, int type) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        setParameters(GLES20.GL_TEXTURE_2D);
        // Null data allocates width by height storage with undefined contents; glFormat serves as
        // both internal format and pixel format, which GLES 2.0 requires to match.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, glFormat, width, height, 0, glFormat, type, null);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        checkGlError("createBlankTexture");
        return textures[0];
    }

    public static int createTexture(int width, int height) {
        return createBlankTexture(width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE);
    }

    /**
     * A framebuffer with a new RGBA texture of the given size attached; deleteFramebuffer frees
     * both.
     */
    public static int createFramebuffer(int width, int height) {
        int texture = createTexture(width, height);
        int[] fbo = new int[1];
        GLES20.glGenFramebuffers(1, fbo, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);
        // The new texture becomes color attachment 0, the buffer that draws into this framebuffer
        // write and that readPixels reads.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texture, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        checkGlError("createFramebuffer");
        return fbo[0];
    }

    public static void deleteFramebuffer(int fbo) {
        int[] texture = new int[1];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo);
        // Gets the name of the texture at color attachment 0; when nothing is attached the query
        // gives no name and the array keeps its initial 0.
        GLES20.glGetFramebufferAttachmentParameteriv(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_FRAMEBUFFER_ATTACHMENT_OBJECT_NAME, texture, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, new int[]{fbo}, 0);
        // Only a positive name is deleted, so a framebuffer without a color texture frees just
        // itself.
        if (texture[0] > 0) {
            deleteTexture(texture[0]);
        }
    }

    /**
     * Reads the RGBA pixels of a framebuffer, or of a 2D texture (attached to a temporary
     * framebuffer), in GL's bottom-up row order.
     */
    public static ByteBuffer readPixels(int handle, int width, int height) {
        // Four bytes per RGBA pixel, e.g. 720x1280 gives 3,686,400 bytes, laid out in native byte
        // order.
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        int[] temp = null;
        // Any name that is not a framebuffer is treated as a 2D texture and attached to a
        // temporary framebuffer, which is deleted once the read is done.
        if (GLES20.glIsFramebuffer(handle)) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, handle);
        } else {
            temp = new int[1];
            GLES20.glGenFramebuffers(1, temp, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, temp[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, handle, 0);
        }
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        if (temp != null) {
            GLES20.glDeleteFramebuffers(1, temp, 0);
        }
        checkGlError("readPixels");
        // Sets the position back to 0 so that the caller's reads start at the first pixel of the
        // bottom row.
        buffer.rewind();
        return buffer;
    }

    /**
     * Linear filtering without mipmaps and clamp-to-edge wrapping are what GLES 2.0 needs for
     * external OES textures and for non-power-of-two 2D textures to be complete.
     */
    private static void setParameters(int target) {
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }
}
