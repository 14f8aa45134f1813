/*
 * Wraps one GLES20 shader program and the vertex and fragment shaders linked into it, for the
 * render classes in this package. The constructor creates an empty program. selectShaderSources
 * then picks GLSL source for a render mode and links it into that same program through
 * linkDefaultProgram and linkProgram. Callers bind the program before the uniform setters, which
 * look up each location by name on every call and write to whichever program is current. All calls
 * need a current GL context on the calling thread.
 */
package com.ss.android.vesdklite.editor.opengl.render;

import android.opengl.GLES20;

import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.utils.TextureUtils;

public class ProgramObject {

    /**
     * Handle of the program this object owns; 0 means none. linkProgram replaces it on success and
     * release sets it back to 0.
     */
    public int programId;

    /**
     * Holds one compiled shader handle together with its stage type, as used by linkProgram.
     */
    public static class ShaderObject {

        public int shaderType;
        /**
         * 0 means not compiled, failed to compile, or already deleted.
         */
        public int shaderId;

        public int getShaderId()
        {
            return shaderId;
        }

        public ShaderObject()
        {
            shaderType = 0;
            shaderId = 0;
        }

        /**
         * A compile failure is not thrown; it leaves shaderId at 0, so callers must check
         * getShaderId or rely on the later link status.
         */
        public ShaderObject(String shaderSource, int shaderType)
        {
            init(shaderSource, shaderType);
        }

        /**
         * Zeroing the handle after deletion makes a second call do nothing, so linkProgram and
         * release can both call it on the same shader.
         */
        public final void deleteShader()
        {
            if (shaderId == 0) {
                return;
            }
            GLES20.glDeleteShader(shaderId);
            shaderId = 0;
        }

        /**
         * shaderType is stored even when compilation fails, and false is returned only after the
         * failure has been logged.
         */
        public boolean init(String shaderSource, int shaderType) {
            this.shaderType = shaderType;
            shaderId = compileShader(shaderType, shaderSource);
            if(shaderId == 0)
            {
                VELogger.logDebug("TEProgramObject", "glCreateShader Failed!...");
                return false;
            }
            return true;
        }

        /**
         * Returns a compiled shader handle, or 0 if glCreateShader fails or the compile status is
         * not true. In the second case the failed shader is deleted first, so nothing leaks.
         */
        public static int compileShader(int shaderType, String shaderSource)
        {
            int shaderId;
            int[] result = new int[]{GLES20.GL_FALSE};
            int error;

            // Logs and clears any error left by earlier GL calls, so errors read after create and
            // compile belong to those calls alone.
            error = GLES20.glGetError();
            if(error != GLES20.GL_NO_ERROR) {
                VELogger.logDebug("TEProgramObject", "before glCreateShader, glError: " + error);
            }

            shaderId = GLES20.glCreateShader(shaderType);
            error = GLES20.glGetError();
            if(error != GLES20.GL_NO_ERROR) {
                VELogger.logDebug("TEProgramObject", "after glCreateShader, glError: " + error);
            }
            if (shaderId == 0) {
                return 0;
            }
            GLES20.glShaderSource(shaderId, shaderSource);
            GLES20.glCompileShader(shaderId);
            error = GLES20.glGetError();
            if(error != GLES20.GL_NO_ERROR) {
                VELogger.logDebug("TEProgramObject", "after glCompileShader, glError: " + error);
            }

            GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, result, 0);
            // 1 is GL_TRUE; any other status means the compile failed, and the info log says why.
            if (result[0] != 1) {
                VELogger.logDebug("TEProgramObject", GLES20.glGetShaderInfoLog(shaderId));
                GLES20.glDeleteShader(shaderId);
                return 0;
            }
            return shaderId;
        }
    }


  /**
   * Both stay null until the first link and become null again after release.
   */
  public ShaderObject vertexShader;
  public ShaderObject fragmentShader;

    /**
     * The handle is 0 if no context is current or creation fails; bind and release both skip a 0
     * handle.
     */
    public ProgramObject() {
        programId = GLES20.glCreateProgram();
    }

    /**
     * The program argument selects one of three cases. 0 means a new program is created here. A
     * value equal to programId means the owned program is relinked in place, as linkDefaultProgram
     * does. Any other value is an external program that is adopted on success. Old shaders are
     * always deleted, new ones compiled and attached, then the program is linked. Returns false
     * after a failed link, with this object released.
     */
    public boolean linkProgram(String vsCode, String fsCode, int program)
    {

        // Recorded before program is overwritten, so the failure path knows whether this call made
        // the program.
        boolean createdHere = program == 0;
        if(program == 0)
        {
            program = GLES20.glCreateProgram();
        }

        // Old shaders are detached only when relinking the owned program. ES 2.0 allows one
        // attached shader of each type per program, so the new pair could not be attached
        // otherwise.
        if(vertexShader != null){
            if (program == programId && vertexShader.getShaderId() != 0) {
                GLES20.glDetachShader(program, vertexShader.getShaderId());
            }
            vertexShader.deleteShader();
        }
        if(fragmentShader != null){
            if (program == programId && fragmentShader.getShaderId() != 0) {
                GLES20.glDetachShader(program, fragmentShader.getShaderId());
            }
            fragmentShader.deleteShader();
        }

        // A failed compile leaves id 0 here; the attach then records a GL error, and the link
        // status check below reports the failure.
        vertexShader = new ShaderObject(vsCode, GLES20.GL_VERTEX_SHADER);
        fragmentShader = new ShaderObject(fsCode, GLES20.GL_FRAGMENT_SHADER);

        GLES20.glAttachShader(program, vertexShader.getShaderId());
        GLES20.glAttachShader(program, fragmentShader.getShaderId());
        TextureUtils.checkGlError("AttachShaders...");
        GLES20.glLinkProgram(program);

        int[] linked = { 0 };
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // On failure a program created in this call is deleted, then release deletes the shaders
        // and the owned programId. When relinking in place, createdHere is false, so it is release
        // that deletes the program and leaves programId 0.
        if (linked[0] != GLES20.GL_TRUE)
        {
            VELogger.logDebug("TEProgramObject", GLES20.glGetProgramInfoLog(program));
            if (createdHere) {
                GLES20.glDeleteProgram(program);
            }
            release();
            return false;
        }

        // On success the linked program becomes the owned one. A different old program is deleted
        // first, so only one handle is owned at a time. The shaders stay attached and are not
        // deleted here.
        if (programId != program) {
            if (programId != 0) {
                GLES20.glDeleteProgram(programId);
            }
            programId = program;
        }
        return true;
    }

    /**
     * Clears the current program for the whole context, not only for this object.
     */
    public void unbind()
    {
        GLES20.glUseProgram(0);
    }

    public void bind() {
        // With a 0 handle nothing is bound, so whichever program was current before stays in use.
        if(programId != 0) {
            GLES20.glUseProgram(programId);
        }
    }

    /**
     * Shaders are deleted before the program, and each handle is cleared after deletion, so
     * repeated calls do nothing.
     */
    public void release() {
        if (vertexShader != null) {
            vertexShader.deleteShader();
            vertexShader = null;
        }

        if (fragmentShader != null) {
            fragmentShader.deleteShader();
            fragmentShader = null;
        }

        if(programId != 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
        }
    }

    /**
     * Returns -1 when the attribute is absent or unused; unlike uniforms, this is not logged.
     */
    public int getAttribLocation(String aName) {
        return GLES20.glGetAttribLocation(programId, aName) ;
    }

    /**
     * A missing or optimised-out uniform gives -1, which is logged. glUniform* calls ignore
     * location -1, so the setters below do nothing in that case.
     */
    public int getUniformLocation(String uName) {
        int loc = GLES20.glGetUniformLocation(programId, uName);
        if(loc < 0) {
            VELogger.logDebug("TEProgramObject", String.format("uniform name %s does not exist", uName));
        }
        return loc;
    }

    /**
     * Writes to the currently bound program, so bind must come first.
     */
    public void setUniform1f(String name, float v0) {
        GLES20.glUniform1f(getUniformLocation(name), v0);
    }

    public void setUniform1i(String name, int v0) {
        GLES20.glUniform1i(getUniformLocation(name), v0);
    };


    // Modes: 1 OES, 2 plain texture, 3 RGBA -> I420, 4 YUV420 -> RGBA, 100 fade through black.
    // Any other mode uses the plain texture shaders.
    public boolean selectShaderSources(int mode) {
        // The defaults are an MVP-transformed quad and a fragment shader with several options.
        // uOutColorFormatType 0 to 3 swizzles the sampled color, and other values keep rgba.
        // uLimitRange 1 expands video range: 16/255 maps to 0.0 and 235/255 to (219/255)*255/219 =
        // 1.0. Premultiplication applies only when alpha is below 1. uHaveAlphaChannel 1 takes
        // alpha from the red channel of a second texture. Type 4 raises every channel, alpha
        // included, to the power 1.961.
        String vsCode = "precision mediump float;\n"
                + "attribute vec4 aPosition;\n"
                + "uniform highp mat4 uMVPMatrix;\n"
                + "attribute vec2 aSamplerCoord;\n"
                + "varying vec2 vSamplerCoord;\n"
                + "void main() {\n"
                + "gl_Position   = uMVPMatrix * aPosition;\n"
                + "vSamplerCoord = aSamplerCoord;\n"
                + "}";
        String fsCode = "precision mediump float;\n"
                + "varying vec2 vSamplerCoord;\n"
                + "uniform sampler2D uSamplerTexture;\n"
                + "uniform sampler2D uSamplerTextureAlpha;\n"
                + "uniform int uPremultiplyAlpha;\n"
                + "uniform int uLimitRange;\n"
                + "uniform int uOutColorFormatType;\n"
                + "uniform int uHaveAlphaChannel;\n"
                + "void main() {\n"
                + "vec4 textureColor = texture2D(uSamplerTexture, vSamplerCoord);\n"
                + "vec4 inputColor = textureColor;\n"
                + "if (uOutColorFormatType == 0) {\n"
                + "inputColor = textureColor.rgba;\n"
                + "} else if (uOutColorFormatType == 1) {\n"
                + "inputColor = textureColor.bgra;\n"
                + "} else if (uOutColorFormatType == 2) {\n"
                + "inputColor = textureColor.gbar;\n"
                + "} else if (uOutColorFormatType == 3) {\n"
                + "inputColor = textureColor.abgr;\n"
                + "} else {\n"
                + "inputColor = textureColor.rgba;\n"
                + "}\n"
                + "if (uLimitRange == 1) {\n"
                + "inputColor = vec4((inputColor.rgb - 16.0 / 255.0) * 255.0 / 219.0, inputColor.a);\n"
                + "}\n"
                + "if (uPremultiplyAlpha == 1 && inputColor.a < 1.0) {\n"
                + "inputColor = vec4(inputColor.rgb * vec3(inputColor.a), inputColor.a);\n"
                + "}\n"
                + "if (uHaveAlphaChannel == 1) {\n"
                + "inputColor.a = texture2D(uSamplerTextureAlpha, vSamplerCoord).r;\n"
                + "}\n"
                + "if (uOutColorFormatType == 4) {\n"
                + "gl_FragColor = pow(inputColor, vec4(1.961));\n"
                + "} else {\n"
                + "gl_FragColor = inputColor.rgba;\n"
                + "}\n"
                + "}";

        switch (mode) {
            // Blends to black and back across progress 0 to 1. At progress 0.25 mixPercent is 0.5,
            // giving the first texture half covered. At 0.5 the output is fully black. At 0.75
            // mixPercent is (1 - 0.75) * 2 = 0.5 over the second texture, and at 1.0 the second
            // texture shows fully. No MVP matrix is applied here.
            case 100:
                vsCode = "precision mediump float;\n" +
                        "attribute vec4 aPosition;\n" +
                        "attribute vec2 aSamplerCoord;\n" +
                        "varying vec2 vSamplerCoord;\n" +
                        "void main()\n" +
                        "{\n" +
                        "   gl_Position = aPosition;\n" +
                        "   vSamplerCoord = aSamplerCoord;\n" +
                        "}";
                fsCode = "precision mediump float;\n" +
                        "varying vec2 vSamplerCoord;\n" +
                        "uniform float progress;\n" +
                        "uniform sampler2D uSamplerTexture;\n" +
                        "uniform sampler2D uSamplerTexture2;\n" +
                        "void main()\n" +
                        "{\n" +
                        "   vec4 black = vec4(0.0, 0.0, 0.0, 1.0);\n" +
                        "   float mixPercent;\n" +
                        "   if (progress <= 0.5) {\n" +
                        "       mixPercent = progress * 2.0;\n" +
                        "       gl_FragColor = mix(texture2D(uSamplerTexture, vSamplerCoord), black, mixPercent);\n" +
                        "   } else {\n" +
                        "       mixPercent = (1.0 - progress) * 2.0;\n" +
                        "       gl_FragColor = mix(texture2D(uSamplerTexture2, vSamplerCoord), black, mixPercent);\n" +
                        "   }\n" +
                        "}";

                break;

            // Only the fragment shader changes, sampling an external OES texture; the default
            // vertex shader is kept.
            case 1:
                fsCode =  "#extension GL_OES_EGL_image_external : require\n" +
                        "precision mediump float;\n" +
                        "uniform samplerExternalOES uSamplerTexture;\n" +
                        "varying vec2 vSamplerCoord;\n" +
                        "void main() \n" +
                        "{\n" +
                        "  gl_FragColor = texture2D(uSamplerTexture, vSamplerCoord);\n" +
                        "}";
                break;
            // Pairs with RgbaToI420Render, which draws into a target one quarter as wide and 1.5
            // times as tall as the source.
            case 3:
                vsCode =
                        "attribute highp vec4 aPosition; \n"
                                + "attribute highp vec2 aSamplerCoord;\n"
                                + "uniform highp mat4 uMVPMatrix;\n"
                                + "varying highp vec2 vSamplerCoord;\n"
                                + "void main()\n"
                                + "{\n"
                                + "    vSamplerCoord = aSamplerCoord;\n"
                                + "    gl_Position = uMVPMatrix * aPosition;\n"
                                + "}";
                // The output is split by its y coordinate. The bottom two thirds are the luma
                // band: y is scaled by 3/2, so y = 1/3 reads source row 0.5. Each output texel
                // packs four horizontally adjacent source texels, since uOffset is one source
                // texel wide. The next sixth holds U and the top sixth holds V. In those bands, y
                // is rescaled so that, for example, y = 0.75 gives (0.75 - 2/3) * 6 = 0.5. The
                // left and right halves of each row read two source rows apart by offsetY, and
                // samples step two texels, so four values come from eight columns. Columns 0, 1
                // and 2 of the matrix, taken from the first, second and third triples of the
                // uploaded array, give Y, U and V.
                fsCode = "precision mediump float;\n"
                        + "varying vec2 vSamplerCoord;\n"
                        + "uniform sampler2D uSamplerTexture;\n"
                        + "uniform float uOffset;\n"
                        + "uniform vec2 uImgSize;\n"
                        + "uniform mat3 uColorConversionMatrix;\n"
                        + "float U_DIVIDE_LINE = 2.0 / 3.0;\n"
                        + "float V_DIVIDE_LINE = 5.0 / 6.0;\n"
                        + "uniform float uColorScale;\n"
                        + "uniform vec2 uBlackLevel;\n"
                        + "void main()\n"
                        + "{\n"
                        + "vec2 texelOffset = vec2(uOffset, 0.0);\n"
                        + "if(vSamplerCoord.y <= U_DIVIDE_LINE) {\n"
                        + "vec2 texCoord = vec2(vSamplerCoord.x, vSamplerCoord.y * 3.0 / 2.0);\n"
                        + "vec4 color0 = texture2D(uSamplerTexture, texCoord);\n"
                        + "vec4 color1 = texture2D(uSamplerTexture, texCoord + texelOffset);\n"
                        + "vec4 color2 = texture2D(uSamplerTexture, texCoord + texelOffset * 2.0);\n"
                        + "vec4 color3 = texture2D(uSamplerTexture, texCoord + texelOffset * 3.0);\n"
                        + "float y0 = dot(color0.rgb, uColorConversionMatrix[0]);\n"
                        + "float y1 = dot(color1.rgb, uColorConversionMatrix[0]);\n"
                        + "float y2 = dot(color2.rgb, uColorConversionMatrix[0]);\n"
                        + "float y3 = dot(color3.rgb, uColorConversionMatrix[0]);\n"
                        + "gl_FragColor = (vec4(y0, y1, y2, y3) + uBlackLevel.x) * uColorScale;\n"
                        + "}\n"
                        + "else if(vSamplerCoord.y <= V_DIVIDE_LINE){\n"
                        + "float offsetY = 1.0 / 3.0 / uImgSize.y;\n"
                        + "vec2 texCoord;\n"
                        + "if(vSamplerCoord.x <= 0.5) {\n"
                        + "texCoord = vec2(vSamplerCoord.x * 2.0, (vSamplerCoord.y - U_DIVIDE_LINE) * 2.0 * 3.0);\n"
                        + "}\n"
                        + "else {\n"
                        + "texCoord = vec2((vSamplerCoord.x - 0.5) * 2.0, ((vSamplerCoord.y - U_DIVIDE_LINE) * 2.0 + offsetY) * 3.0);\n"
                        + "}\n"
                        + "vec4 color0 = texture2D(uSamplerTexture, texCoord);\n"
                        + "vec4 color1 = texture2D(uSamplerTexture, texCoord + texelOffset * 2.0);\n"
                        + "vec4 color2 = texture2D(uSamplerTexture, texCoord + texelOffset * 4.0);\n"
                        + "vec4 color3 = texture2D(uSamplerTexture, texCoord + texelOffset * 6.0);\n"
                        + "float u0 = dot(color0.rgb, uColorConversionMatrix[1]);\n"
                        + "float u1 = dot(color1.rgb, uColorConversionMatrix[1]);\n"
                        + "float u2 = dot(color2.rgb, uColorConversionMatrix[1]);\n"
                        + "float u3 = dot(color3.rgb, uColorConversionMatrix[1]);\n"
                        + "gl_FragColor = (vec4(u0, u1, u2, u3) + uBlackLevel.y) * uColorScale;\n"
                        + "}\n"
                        + "else {\n"
                        + "float offsetY = 1.0 / 3.0 / uImgSize.y;\n"
                        + "vec2 texCoord;\n"
                        + "if(vSamplerCoord.x <= 0.5) {\n"
                        + "texCoord = vec2(vSamplerCoord.x * 2.0, (vSamplerCoord.y - V_DIVIDE_LINE) * 2.0 * 3.0);\n"
                        + "}\n"
                        + "else {\n"
                        + "texCoord = vec2((vSamplerCoord.x - 0.5) * 2.0, ((vSamplerCoord.y - V_DIVIDE_LINE) * 2.0 + offsetY) * 3.0);\n"
                        + "}\n"
                        + "vec4 color0 = texture2D(uSamplerTexture, texCoord);\n"
                        + "vec4 color1 = texture2D(uSamplerTexture, texCoord + texelOffset * 2.0);\n"
                        + "vec4 color2 = texture2D(uSamplerTexture, texCoord + texelOffset * 4.0);\n"
                        + "vec4 color3 = texture2D(uSamplerTexture, texCoord + texelOffset * 6.0);\n"
                        + "float v0 = dot(color0.rgb, uColorConversionMatrix[2]);\n"
                        + "float v1 = dot(color1.rgb, uColorConversionMatrix[2]);\n"
                        + "float v2 = dot(color2.rgb, uColorConversionMatrix[2]);\n"
                        + "float v3 = dot(color3.rgb, uColorConversionMatrix[2]);\n"
                        + "gl_FragColor = (vec4(v0, v1, v2, v3) + uBlackLevel.y) * uColorScale;\n"
                        + "}\n"
                        + "}";

                break;
            // Combines three single-channel plane textures into one RGBA output.
            case 4:
                vsCode = "precision mediump float;\n"
                        + "attribute highp vec4 aPosition;\n"
                        + "attribute highp vec2 aSamplerCoord;\n"
                        + "uniform highp mat4 uMVPMatrix;\n"
                        + "varying highp vec2 vSamplerCoord;\n"
                        + "void main() {\n"
                        + "vSamplerCoord = aSamplerCoord;\n"
                        + "gl_Position = uMVPMatrix * aPosition;\n"
                        + "}";
                // Each component reads the alpha channel of its plane and computes (a - offset) *
                // scale. Luma uses scale 0 with offset 2, and both chroma planes use scale 1 with
                // offset 3. The matrix then maps that YUV vector to RGB, and output alpha is fixed
                // at 1.
                fsCode = "precision mediump float;\n"
                        + "varying vec2 vSamplerCoord;\n"
                        + "uniform sampler2D uSamplerTexture;\n"
                        + "uniform sampler2D uSamplerTexture2;\n"
                        + "uniform sampler2D uSamplerTexture3;\n"
                        + "uniform mat3 uColorConversionMatrix;\n"
                        + "uniform vec4 uScaleAndOffset;\n"
                        + "void main() {\n"
                        + "vec3 yuv;\n"
                        + "float alpha = 1.0;\n"
                        + "yuv.x = texture2D(uSamplerTexture, vSamplerCoord).a * uScaleAndOffset[0] - uScaleAndOffset[2] * uScaleAndOffset[0];\n"
                        + "yuv.y = texture2D(uSamplerTexture2, vSamplerCoord).a * uScaleAndOffset[1] - uScaleAndOffset[3] * uScaleAndOffset[1];\n"
                        + "yuv.z = texture2D(uSamplerTexture3, vSamplerCoord).a * uScaleAndOffset[1] - uScaleAndOffset[3] * uScaleAndOffset[1];\n"
                        + "vec3 videoColor = uColorConversionMatrix * yuv;\n"
                        + "gl_FragColor = vec4(videoColor, alpha);\n"
                        + "}";
                break;
            // Mode 2 and every unlisted mode keep the default pair set above.
            default:
                break;
        }

        // The sources are linked into the already owned program, so a failed link releases this
        // object.
        return linkDefaultProgram(vsCode, fsCode);
    }

    public boolean linkDefaultProgram(String vsCode, String fsCode) {
        // Passing programId selects the relink-in-place path of linkProgram.
        return linkProgram(vsCode, fsCode, programId);
    }

    public void setUniform2f(String name, float v0, float v1) {
        GLES20.glUniform2f(getUniformLocation(name), v0, v1);
    }

    public void setUniformMatrix4f(String name, int count, boolean transpose, float[] value) {
        // The array is always read from offset 0; count is the number of 4x4 matrices, 16 floats
        // each.
        GLES20.glUniformMatrix4fv(getUniformLocation(name), count, transpose, value, 0);
    }

    public void setUniformMatrix3f(String name, int count, boolean transpose, float[] value) {
        GLES20.glUniformMatrix3fv(getUniformLocation(name), count, transpose, value, 0);
    }

    /**
     * Reads count vec4 values, 4 floats each, starting at offset in value.
     */
    public void setUniform4fv(String name, int count, float[] value, int offset) {
        GLES20.glUniform4fv(getUniformLocation(name), count, value, offset);
    };

}
