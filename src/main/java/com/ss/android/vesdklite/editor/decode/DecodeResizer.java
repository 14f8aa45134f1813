/*
 * Holds one GL render used to resize decoded frames and reuses it while the requested render type
 * and MVP flag stay the same. An optional crop is applied once by rewriting the render's texture
 * coordinates. setController releases the render and takes the target resolution from the
 * controller's sequence; before that the resolution defaults to 720x1280.
 */
package com.ss.android.vesdklite.editor.decode;

import com.ss.android.vesdklite.editor.controller.EditorController;
import com.ss.android.vesdklite.editor.opengl.render.VEGLBaseRender;
import com.ss.android.vesdklite.editor.opengl.render.VEGLMVPRender;
import com.ss.android.vesdklite.editor.opengl.render.Yuv420ToRgbaRender;
import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.utils.VEResolution;

public class DecodeResizer {

    /**
     * Class TAG.
     */
    public final String TAG = "VEDecodeResizer";

    public EditorController controller = null;
    public VEResolution resolution = new VEResolution(720, 1280);
    /**
     * Crop as left, top, right, bottom. drawCropped consumes and clears it, so each setCropRect
     * call affects one draw only.
     */
    public float cropRect[];
    public VEGLBaseRender render = null;
    /**
     * Type and flag of the current render, which initRender compares to decide on reuse; release
     * resets them so the next initRender builds a new render.
     */
    public String textureType = "";
    public boolean mvpFlag = false;

    public void release() {
        if (render != null) {
            render.release();
            render = null;
        }
        textureType = "";
        mvpFlag = false;
    }

    /**
     * Turns the crop into four texture coordinate pairs: left-bottom, left-top, right-bottom,
     * right-top. For example, crop 0.1, 0.2, 0.9, 0.8 gives 0.1,0.8 then 0.1,0.2 then 0.9,0.8 then
     * 0.9,0.2. Only texture coordinates change (the first argument is null), and with no render or
     * no crop it does nothing.
     */
    public void drawCropped() {
        if (render == null || cropRect == null) {
            return;
        }

        float textureVertices[] = new float[] {
                cropRect[0], cropRect[3],
                cropRect[0], cropRect[1],
                cropRect[2], cropRect[3],
                cropRect[2], cropRect[1],
        };
        render.updateBuffers(null, textureVertices);
        cropRect = null;
    }

    public void setController(EditorController controller) {
        release();
        this.controller = controller;
        this.resolution = controller.sequence.getTargetResolution();
    }

    /**
     * Returns true when a render is ready, either newly built with init returning 0 or reused. It
     * returns false for an unknown type or a failed init, leaving render null in both cases.
     */
    public boolean initRender(String textureType, boolean mvpFlag) {
        boolean reuseFlag = textureType.equals(this.textureType) && this.mvpFlag == mvpFlag;
        if (!reuseFlag && render != null) {
            render.release();
            render = null;
        }
        if (render == null) {
            switch (textureType) {
                // This render ignores the requested flag and records false, so a call with this
                // type and mvpFlag true never matches and rebuilds the render every time.
                case "VECoreGLYUV420ToRGBA":
                    render = new Yuv420ToRgbaRender();
                    this.mvpFlag = false;
                    break;
                case "VECoreGLMVPRender":
                    render = new VEGLMVPRender(mvpFlag);
                    this.mvpFlag = mvpFlag;
                    break;
                default:
                    VELogger.logDebug(TAG, "Invalid textureType:" + textureType);
                    return false;
            }
            if (render.init() == 0) {
                this.textureType = textureType;
                return true;
            } else {
                render = null;
                VELogger.logDebug(TAG, "mTextureRender init error, "+textureType);
                return false;
            }
        }
        return reuseFlag;
    }

    /**
     * Writes into the existing crop array when one is present, so no new array is made per call.
     */
    public void setCropRect(float left, float top, float right, float bottom) {
        if (cropRect == null) {
            cropRect = new float[] {0.0f, 0.0f, 1.0f, 1.0f};
        }
        cropRect[0] = left;
        cropRect[1] = top;
        cropRect[2] = right;
        cropRect[3] = bottom;
    }
}
