/*
 * Holds the shared state and GL steps of a renderer that draws a textured full-screen quad. init
 * builds the shader program, two vertex buffers and one framebuffer. The setters record size,
 * scale, rotation, flip and fill mode and mark the state dirty, and refreshIfDirty turns that
 * state into outputScale and the MVP matrix. The remaining helpers bind, set draw state, upload
 * and clean up. draw and drawTexture do nothing here, so a subclass sequences the helpers; all of
 * them need a current GL context and a successful init.
 */
package com.ss.android.vesdklite.editor.opengl.render;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.renderscript.Matrix4f;

import com.ss.android.vesdklite.editor.opengl.materia.VECoreUniformData;
import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.utils.VESize;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class VEGLBaseRender {
    /**
     * updateFillMode reads this mode; STRETCH and ASPECTRATIO_FITSIZE both just copy inputScale
     * into outputScale.
     */
    public enum VECoreFillModeType {
        VE_CORE_FILLMODE_STRETCH,               ///< Stretch full frame
        VE_CORE_FILLMODE_ASPECTRATIO,           ///< Preserve aspect ratio
        VE_CORE_FILLMODE_ASPECTRATIO_FITSIZE,   ///< Preserve aspect ratio and fit movie size
        VE_CORE_FILLMODE_ASPECTRATIO_FILL       ///< Preserve aspect ratio and fill Viewport
    }

    ;
    public final String tag = "VEGLBaseRender";

    /**
     * program logtag
     */
    public String logTag = "VEGLBaseRender";

    public ProgramObject program;

    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;

    public float[] vertexCoords = null;
    public float[] texCoords = null;

    /**
     * Index 0 holds vertex positions and index 1 texture coordinates, 8 floats each; the field is
     * null before init and after release.
     */
    public int[] bufferIds;
    public Matrix4f mvpMatrix = null;

    /**
     * Both locations are fetched in init and stay -1 until then.
     */
    public int positionLocation = -1;
    public int samplerCoordLocation = -1;

    /**
     * A single framebuffer object, created in init, used to render into a caller's texture.
     */
    public int[] framebufferIds = new int[1];

    // Surface Size
    public VESize surfaceSize = new VESize(0, 0);
    public VESize inputSize = new VESize(0, 0);

    // 输入视频纹理缩放系数，宽高
    public float[] inputScale = new float[]{1.0f, 1.0f};

    // 输出纹理移动系数，x,y
    public float[] translation = new float[]{0.0f, 0.0f};

    // 输出纹理缩放系数，宽高
    public float[] outputScale = new float[]{1.0f, 1.0f};

    // 画面显示区域
    public int[] viewport = null;

    /**
     * flip[0] mirrors horizontally and flip[1] vertically, through 180-degree turns in
     * updateMatrix.
     */
    public boolean[] flip = new boolean[]{false, false};

    // 画面旋转角度
    public float rotation = 0;

    /**
     * 是否需要重新计算缩放和矩阵
     */
    public boolean dirty = true;

    //指定采样的texture是否为OES texture
    public boolean oesTexture = false;

    //画面的填充模式
    public VECoreFillModeType fillMode = VECoreFillModeType.VE_CORE_FILLMODE_ASPECTRATIO;

    //从用户获取Clear color，默认全黑
    public float[] clearColor = new float[]{0.0f, 0.0f, 0.0f, 1.0f};

    //用户定义的Uniform变量，会在每次Render时提交
    public Map<String, VECoreUniformData> uniforms = null;

    public static String samplerNames[] = {
            "uSamplerTexture",
            "uSamplerTexture2",
            "uSamplerTexture3",
            "uSamplerTexture4"
    };

    /**
     * A value of 1 makes init sample an OES external texture, and the value is passed to
     * loadProgram to choose shaders.
     */
    public int glVersion;

    /**
     * The matrix starts as identity, and dirty starts true, so the first refreshIfDirty rebuilds
     * it.
     */
    public VEGLBaseRender(int glVersion) {
        this.glVersion = glVersion;
        uniforms = new HashMap<String, VECoreUniformData>();
        mvpMatrix = new Matrix4f();
        mvpMatrix.loadIdentity();
    }

    public void setClearColor(float[] color) {
        this.clearColor = color;
    }

    public int init() {
        // A triangle strip covering clip space in the order top-left, bottom-left, top-right,
        // bottom-right. Each vertex is paired with the texture corner at the same position, so
        // texture (0,1) lands top-left.
        vertexCoords = new float[]{-1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, -1.0f};
        texCoords = new float[]{0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f};

        // glVersion 为 1 时采样 OES texture
        if (glVersion == 1)
            oesTexture = true;

        // program is still null on the first call, so loadProgram builds it. On failure no buffers
        // or framebuffer are created and -1 is returned.
        boolean initProgram = loadProgram(glVersion);
        if (!initProgram) {
            VELogger.logDebug(logTag, "load program failed");
            return -1;
        }

        // Attributes
        positionLocation = program.getAttribLocation("aPosition");
        samplerCoordLocation = program.getAttribLocation("aSamplerCoord");

        vertexBuffer = createFloatBuffer(vertexCoords);
        texCoordBuffer = createFloatBuffer(texCoords);

        // 32 bytes is 8 floats of 4 bytes, that is 4 vertices of 2 components, which is the amount
        // each array must supply.
        bufferIds = new int[2];
        GLES20.glGenBuffers(2, bufferIds, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferIds[0]);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER,
                32, vertexBuffer, GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferIds[1]);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER,
                32, texCoordBuffer, GLES20.GL_DYNAMIC_DRAW);

        // Create FBO
        GLES20.glGenFramebuffers(1, framebufferIds, 0);
        // GL errors raised so far are only logged; they do not change the 0 result.
        checkGlError("init render");

        return 0;
    }

    /**
     * Matrix4f post-multiplies, so the result is T*R*F*S: a vertex is scaled first, then flipped,
     * rotated about z, and translated last.
     */
    public void updateMatrix() {
        Matrix4f m = new Matrix4f();
        m.loadIdentity();

        // Translation is divided by inputScale, so a translation of 0.5 with an input scale of 2
        // moves by 0.25.
        m.translate(translation[0] / inputScale[0],
                translation[1] / inputScale[1],
                0.0f);

        m.rotate(rotation, 0.0f, 0.0f, 1.0f);

        if (flip[0]) {
            m.rotate(180.0f, 0.0f, 1.0f, 0.0f);
        }
        if (flip[1]) {
            m.rotate(180.0f, 1.0f, 0.0f, 0.0f);
        }

        // outputScale was computed for the rotated size, but scaling happens before rotation, so
        // at exactly 90 or 270 degrees the two factors swap. The swap happens in place, which
        // relies on updateFillMode rewriting outputScale before each call; a second call without
        // that would swap them back.
        if (rotation == 90.0f || rotation == 270.0f) {
            float tmp = outputScale[1];
            outputScale[1] = outputScale[0];
            outputScale[0] = tmp;
        }

        m.scale(outputScale[0], outputScale[1], 1.0f);

        mvpMatrix = m;
    }

    /**
     * A null argument keeps the current array, and if both are null nothing is uploaded. Only the
     * first 8 floats of each array reach GL, so each array needs at least 8 values.
     */
    public void updateBuffers(float vc[], float tc[]) {
        // Before init both arrays are null and bufferIds is unset, so the call only logs and
        // returns.
        if (texCoords == null || vertexCoords == null) {
            VELogger.logDebug("VEGLBaseRender", "Render has not beed initialized");
            return;
        }

        boolean update = false;
        if (vc != null) {
            vertexCoords = vc;
            update = true;
        }
        if (tc != null) {
            texCoords = tc;
            update = true;
        }

        if (update) {
            vertexBuffer = null;
            texCoordBuffer = null;
            vertexBuffer = createFloatBuffer(vertexCoords);
            vertexBuffer.position(0);
            texCoordBuffer = createFloatBuffer(texCoords);
            texCoordBuffer.position(0);

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferIds[0]);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER,
                               32, vertexBuffer, GLES20.GL_STATIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferIds[1]);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER,
                               32, texCoordBuffer, GLES20.GL_DYNAMIC_DRAW);
        }
    }

    /**
     * Builds a direct buffer in native byte order, as GL reads it, with 4 bytes per float and
     * position reset to 0 so uploads start at the first value.
     */
    private FloatBuffer createFloatBuffer(float[] coords) {
        ByteBuffer fb = ByteBuffer.allocateDirect(coords.length * 4);
        fb.order(ByteOrder.nativeOrder());
        FloatBuffer fb2 = fb.asFloatBuffer();
        fb2.put(coords, 0, coords.length);
        fb2.position(0);
        return fb2;
    }

    /**
     * Leaves the framebuffer bound, so later draws land in the texture at mip level 0;
     * unbindFramebuffer undoes both.
     */
    public void attachOutputTexture(int texture) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds[0]);
        GLES20.glFramebufferTexture2D(
                GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D,
                texture,
                0);
    }

    /**
     * Only units 0, 1 and 2 are handled, so any other unit, including a fourth name in
     * samplerNames, binds nothing. The target follows oesTexture, so all units use one target
     * type.
     */
    public void bindTextureUnit(int texture, int unit, String samplerName) {
        int tt = oesTexture ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        if (unit == 0) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(tt, texture);
            program.setUniform1i(samplerName, unit);
        }

        if (unit == 1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(tt, texture);
            program.setUniform1i(samplerName, unit);
        }

        if (unit == 2) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(tt, texture);
            program.setUniform1i(samplerName, unit);
        }
    }

    /**
     * With input and surface sizes equal, updateFillMode yields outputScale equal to inputScale (1
     * by 1), and the null viewport makes applyViewport cover the whole surface. Flip, translation
     * and fill mode keep their earlier values.
     */
    public int setup(int texture, int target, VESize size) {
        setInputSize(size);
        setSurfaceSize(size);
        setViewport((int[]) null);
        setInputScale(new float[]{1.0f, 1.0f});
        setRotation(0.0f);

        int textures[] = new int[1];
        textures[0] = texture;
        drawTexture(textures, target);

        return 0;
    }

    /**
     * Does nothing and returns 0 here, as does drawTexture; VEGLMVPRender overrides both.
     */
    public int draw(int texture) {
        return 0;
    }

    public int drawTexture(int[] textures, int target) {
        return 0;
    }

    /**
     * Does not set dirty, because applyViewport reads this field on every draw; null makes the
     * next applyViewport use the full surface.
     */
    public void setViewport(int viewport[]) {
        this.viewport = viewport;
    }


    /**
     * Stores the caller's array itself and marks dirty only when a value differs, so later writes
     * into that array are not noticed; setFlip behaves the same way.
     */
    public void setInputScale(float scale[]) {
        if (inputScale[0] != scale[0] || inputScale[1] != scale[1]) {
            inputScale = scale;
            dirty = true;
        }
    }

    public void setRotation(float rotation) {
        if (this.rotation != rotation) {
            this.rotation = rotation;
            dirty = true;
        }
    }

    public void setFlip(boolean flip[]) {
        if (flip[0] != this.flip[0] || flip[1] != this.flip[1]) {
            this.flip = flip;
            dirty = true;
        }
    }

    /**
     * Compares with VESize.equals; an equal size keeps the old object and leaves dirty as it was.
     */
    public void setSurfaceSize(VESize size) {
        if (!surfaceSize.equals(size)) {
            surfaceSize = size;
            dirty = true;
        }
    }

    public void setInputSize(VESize size) {
        if (!inputSize.equals(size)) {
            inputSize = size;
            dirty = true;
        }
    }

    public void setFillMode(VECoreFillModeType mode) {
        if (fillMode.ordinal() != mode.ordinal()) {
            fillMode = mode;
            dirty = true;
        }
    }

    /**
     * The remove before put gives the same result as a plain put: newer data replaces any entry of
     * that name, and it is uploaded on every applyUniforms.
     */
    public void setUniform(String name, VECoreUniformData data) {
        if (uniforms.get(name) != null)
            uniforms.remove(name);
        uniforms.put(name, data);
    }

    /**
     * A linked program for the same version is reused. Otherwise the old one is released before
     * a new one is built.
     */
    public boolean loadProgram(int version) {
        // programId 0 counts as no linked program, so it is rebuilt even for the same version.
        if (version == glVersion && program != null && program.programId != 0)
            return true;
        if (program != null) {
            program.release();
        }
        program = new ProgramObject();
        // If this returns false, the new ProgramObject still stays in the field while the method
        // reports failure.
        boolean result = program.selectShaderSources(version);

        if (!result) {
            VELogger.logWithClassTag(getClass(), "loadProgram failed!!!");
            return false;
        }

        if (program == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Example: input 1920x1080, surface 1080x1920, rotation 0. The video aspect of 1.78 exceeds
     * the surface aspect of 0.5625. ASPECTRATIO gives height 1080*1080/1920 = 607 (integer
     * division) and outputScale (1, 0.316), which letterboxes the picture. ASPECTRATIO_FILL gives
     * width 1920*1920/1080 = 3413 and outputScale (3.16, 1), which overflows the sides. Each
     * factor is then multiplied by inputScale.
     */
    public void updateFillMode() {
        // Unless both sizes are valid, outputScale keeps its last values.
        if (!inputSize.isValid() || !surfaceSize.isValid())
            return;

        {
            VESize resultSize = new VESize(inputSize.width, inputSize.height);

            // A quarter turn shows the input sideways, so width and height trade places before the
            // aspects are compared.
            if (rotation == 90.0f || rotation == 270.0f) {
                resultSize.swap();
            }

            float videoAspect = resultSize.width * 1.0f / resultSize.height;
            float surfaceAspect = surfaceSize.width * 1.0f / surfaceSize.height;

            if (fillMode == VECoreFillModeType.VE_CORE_FILLMODE_ASPECTRATIO
                    || fillMode == VECoreFillModeType.VE_CORE_FILLMODE_ASPECTRATIO_FILL) {
                if (surfaceAspect > videoAspect) {
                    if (fillMode == VECoreFillModeType.VE_CORE_FILLMODE_ASPECTRATIO) {
                        int scaledVideowidth = resultSize.width * surfaceSize.height / resultSize.height;
                        outputScale[0] = inputScale[0] * (scaledVideowidth * 1.0f / surfaceSize.width);
                        outputScale[1] = inputScale[1] * 1.0f;
                    } else {
                        int scaledVideoHeight = resultSize.height * surfaceSize.width / resultSize.width;
                        outputScale[0] = inputScale[0] * 1.0f;
                        outputScale[1] = inputScale[1] * (scaledVideoHeight * 1.0f / surfaceSize.height);
                    }
                } else {
                    if (fillMode == VECoreFillModeType.VE_CORE_FILLMODE_ASPECTRATIO) {
                        int scaledVideoHeight = resultSize.height * surfaceSize.width / resultSize.width;
                        outputScale[0] = inputScale[0] * 1.0f;
                        outputScale[1] = inputScale[1] * (float) (scaledVideoHeight * 1.0 / surfaceSize.height);
                    } else {
                        int scaledVideowidth = resultSize.width * surfaceSize.height / resultSize.height;
                        outputScale[0] = inputScale[0] * (scaledVideowidth * 1.0f / surfaceSize.width);
                        outputScale[1] = inputScale[1] * 1.0f;
                    }
                }
            } else {
                outputScale[0] = inputScale[0];
                outputScale[1] = inputScale[1];
            }
        }
    }

    /**
     * A null clearColor skips clearing altogether, leaving earlier content under the new draw;
     * otherwise color and depth are both cleared.
     */
    public void clearFrame() {
        if (clearColor != null) {
            GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT
                    | GLES20.GL_DEPTH_BUFFER_BIT);
        }
    }

    /**
     * Fill mode runs first because updateMatrix reads the outputScale it writes. dirty is cleared
     * only after both, so later draws reuse the result.
     */
    public void refreshIfDirty() {
        if (!dirty)
            return;

        updateFillMode();
        updateMatrix();
        // 还原状态
        dirty = false;
    }

    /**
     * Each attribute reads 2 tightly packed floats from offset 0 of its buffer. With bufferIds
     * null, before init or after release, no attribute is set up.
     */
    public void bindVertexAttributes() {
        if (bufferIds != null) {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferIds[0]);
            GLES20.glEnableVertexAttribArray(positionLocation);
            GLES20.glVertexAttribPointer(positionLocation,
                    2, GLES20.GL_FLOAT, false, 0, 0);

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferIds[1]);
            GLES20.glEnableVertexAttribArray(samplerCoordLocation);
            GLES20.glVertexAttribPointer(samplerCoordLocation,
                    2, GLES20.GL_FLOAT, false, 0, 0);
        }
    }

    /**
     * Blends for premultiplied alpha: result = src + dst*(1 - srcAlpha). A source of color 0.5 and
     * alpha 0.5 over a destination of 1 gives 1.0.
     */
    public void enableBlend() {
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * Each value must match its tag: Integer for 1I, Float for 1F, and float[] for 4fv and
     * Matrix3fv, or the cast throws ClassCastException. A null value for 1I or 1F throws
     * NullPointerException on unboxing. UNKNOWN entries are skipped, and HashMap gives no fixed
     * upload order.
     */
    public void applyUniforms() {
        Set<String> keys = uniforms.keySet();
        for (String key : keys) {
            VECoreUniformData data = uniforms.get(key);

            if (data.type == VECoreUniformData.VECoreUniformType.TE_CORE_UNIFORM_1I) {
                int intValue = (Integer) data.value;
                program.setUniform1i(key, intValue);
            } else if (data.type == VECoreUniformData.VECoreUniformType.TE_CORE_UNIFORM_1F) {
                float floatValue = (Float) data.value;
                program.setUniform1f(key, floatValue);
            } else if (data.type == VECoreUniformData.VECoreUniformType.TE_CORE_UNIFORM_4fv) {
                float[] floatArray = (float[]) data.value;
                program.setUniform4fv(key, 1, floatArray, 0);
            } else if (data.type == VECoreUniformData.VECoreUniformType.TE_CORE_UNIFORM_Matrix3fv) {
                float[] floatArray = (float[]) data.value;
                program.setUniformMatrix3f(key, 1, false, floatArray);
            }
        }
    }

    /**
     * The full-surface viewport is built once and kept in the field, so a later surface size
     * change does not resize it until setViewport(null) is called.
     */
    public void applyViewport() {
        if (viewport == null && surfaceSize.isValid()) {
            viewport = new int[]{0, 0, surfaceSize.width, surfaceSize.height};
        }
        if (viewport == null) {
            return;
        }
        setGlViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
    }

    public void setGlViewport(int x, int y, int w, int h) {
        GLES20.glViewport(x, y, w, h);
    }

    /**
     * Uploads the matrix under the name uMVPMatrix as one matrix, without transposing.
     */
    public void uploadMvpMatrix() {
        program.setUniformMatrix4f("uMVPMatrix", 1, false, mvpMatrix.getArray());
    }

    public void disableVertexArrays() {
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(samplerCoordLocation);
    }

    public void unbindTexture() {
        int tt = oesTexture ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        GLES20.glBindTexture(tt, 0);
    }

    public void disableBlend() {
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * Detaches the color attachment from whichever framebuffer is bound, as set by
     * attachOutputTexture, before the default framebuffer 0 is bound again, so the framebuffer
     * object no longer refers to the caller's texture.
     */
    public void unbindFramebuffer() {
        GLES20.glFramebufferTexture2D(
                GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D,
                0,
                0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void unbindBuffers() {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }

    /**
     * After this, the program and vertex buffers are gone and init must run again before drawing;
     * bindVertexAttributes then does nothing because bufferIds is null.
     */
    public void release() {
        if (program != null) {
            program.release();
            program = null;
        }

        if (bufferIds != null) {
            GLES20.glDeleteBuffers(bufferIds.length, bufferIds, 0);
            bufferIds = null;
        }

        vertexBuffer = null;
        texCoordBuffer = null;

        if (framebufferIds[0] != 0) {
            GLES20.glDeleteFramebuffers(1, framebufferIds, 0);
        }
    }

    /**
     * glGetError returns one pending error per call, so the loop drains every queued error and
     * logs each one.
     */
    public void checkGlError(String op) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            VELogger.logDebug(logTag, op + ": glError " + error);
        }
    }
}
