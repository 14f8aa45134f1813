/*
 * Drives a native 2D entity engine through one long handle kept in the inherited stickerHandle
 * field. initEffect asks native code for a handle sized by width and height, stores it and marks
 * isInit; a zero handle means failure and leaves that state untouched. Every other method first
 * checks the handle and returns -1 when it is 0. Otherwise it forwards its arguments and the
 * handle to a matching static native call and returns that result unchanged. destroyEffect hands
 * the handle to the native destroy and then resets it to 0, so initEffect must run again before
 * any entity, render or texture call reaches native code.
 */
package com.ss.android.vesdklite.processor;

import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.processor.base.EffectProcessor;

public class VE2DEngineProcessor extends EffectProcessor {
    public static final String TAG = "VE2DEngineProcessor";
    
    public VE2DEngineProcessor() {
    }

    /**
     * With no handle this returns -1 and calls nothing. Otherwise the handle and isInit are reset
     * after the native destroy, so later calls stop at the zero check instead of passing the
     * destroyed handle back to native code.
     */
    @Override
    public int destroyEffect() {
        if (stickerHandle == 0) {
            return -1;
        } else {
            int ret = nativeDestroyEffect(stickerHandle);
            stickerHandle = 0;
            isInit = false;
            return ret;
        }
    }

    @Override
    public int getEntityVisible(int index) {
        if (stickerHandle == 0) {
            return -1;
        } else {
            return nativeGetEntityVisible(stickerHandle, index);
        }
    }

    @Override
    public int removeEntity(int index) {
        if (stickerHandle == 0) {
            return -1;
        } else {
            return nativeRemoveEntity(stickerHandle, index);
        }
    }

    @Override
    public int setEnable2DEngineReleaseTexture(boolean enableReleaseTexture){
        if (stickerHandle == 0) {
            return -1;
        } else {
            return nativeSetEnable2DEngineReleaseTexture(stickerHandle, enableReleaseTexture);
        }
    }

    /**
     * The caller's vertexData array is handed to native code as is; no length or null check is
     * done on this side.
     */
    @Override
    public int getEntityBoundingBox(int index, float[] vertexData) {
        if (stickerHandle == 0) {
            return -1;
        } else {
            return nativeGetEntityBoundingBox(stickerHandle, index, vertexData);
        }
    }

    /**
     * As with the bounding box, the position array is passed straight through without a size
     * check.
     */
    @Override
    public int getEntityPosition(int index, float[] position) {
        if (stickerHandle == 0) {
            return -1;
        } else {
            return nativeGetEntityPosition(stickerHandle, index, position);
        }
    }

    @Override
    public int setEntityAlpha(int index, float alpha) {
        if (stickerHandle == 0) {
            return -1;
        } else {
            return nativeSetEntityAlpha(stickerHandle, index, alpha);
        }
    }

    @Override
    public int setEntityLayer(int index, int layer) {
        if (stickerHandle == 0) {
            return -1;
        } else {
            return nativeSetEntityLayer(stickerHandle, index, layer);
        }
    }

    @Override
    public int setEntityPosition(int index, float[] position) {
        if (stickerHandle == 0) {
            return -1;
        } else {
            return nativeSetEntityPosition(stickerHandle, index, position);
        }
    }

    @Override
    public int setEntityRotate(int index, float rotate) {
        if (stickerHandle == 0) {
            return -1;
        } else {
            return nativeSetEntityRotate(stickerHandle, index, rotate);
        }
    }

    @Override
    public int setEntityScale(int index, float scale) {
        if (stickerHandle == 0) {
            return -1;
        } else {
            return nativeSetEntityScale(stickerHandle, index, scale);
        }
    }

    @Override
    public int setEntityVisible(int index, boolean isVisible) {
        if (stickerHandle == 0) {
            return -1;
        } else {
            return nativeSetEntityVisible(stickerHandle, index, isVisible);
        }
    }

    /**
     * This does not look at the current handle first. A native result of 0 is logged and mapped to
     * -1, leaving stickerHandle and isInit as they were. Any other value is stored as the handle
     * and marks the processor initialised, and the method returns 0.
     */
    @Override
    public int initEffect(int width, int height) {
        long ret = nativeInitEffect(width, height);
        if (ret == 0) {
            VELogger.logDebug(TAG, "nativeInitEffect failed! ret: " + ret);
            return -1;
        }
        stickerHandle = ret;
        isInit = true;
        return 0;
    }

    /**
     * The JSON string, the asset path array and the layer go to native code unchanged, and the
     * returned int is passed back as is.
     */
    @Override
    public int addEntityWithIndex(String json, String[] assetPaths, int layer) {
        if (stickerHandle == 0) {
            return -1;
        } else {
            return nativeAddEntityWithIndex(stickerHandle, json, assetPaths, layer);
        }
    }

    /**
     * No ordering check between startUs and endUs is made here; both values pass straight to
     * native code.
     */
    @Override
    public int setEntityStartEndTime(int index, long startUs, long endUs) {
        if (stickerHandle == 0) {
            return -1;
        } else {
            return nativeSetEntityStartEndTime(stickerHandle, index, startUs, endUs);
        }
    }

    /**
     * The texture, framebuffer and renderbuffer arrays, the target texture id, the size and the
     * two time values are forwarded to native code in the same order.
     */
    @Override
    public int renderEffect(int[] textureIds, int[] packedFrameBuffers, int[] packedRenderBuffers, int textureId,
                            int w, int h, long positionUs, long durationUs) {
        if (stickerHandle == 0) {
            return -1;
        } else {
            return nativeRenderEffect(stickerHandle, textureIds, packedFrameBuffers, packedRenderBuffers, textureId,
                    w, h, positionUs, durationUs);
        }
    }

    /**
     * Static native entry points: this one returns the new handle, or 0 on failure, and each of
     * the others takes that handle as its first argument.
     */
    public static native long nativeInitEffect(int width, int height);

    public static native int nativeAddEntityWithIndex(long stickerHandle, String lottieJson, String[] assetPaths,
                                                       int layer);

    public static native int nativeSetEntityStartEndTime(long stickerHandle, int index, long startUs, long endUs);

    public static native int nativeRenderEffect(long stickerHandle, int[] textureIds, int[] packedFrameBuffers,
                                                 int[] packedRenderBuffers, int textureId, int w, int h,
                                                 long positionUs, long durationUs);

    public static native int nativeDestroyEffect(long stickerHandle);

    public static native int nativeGetEntityBoundingBox(long stickerHandle, int index, float[] vertexData);

    public static native int nativeRemoveEntity(long stickerHandle, int index);

    public static native int nativeSetEntityAlpha(long stickerHandle, int index, float alpha);

    public static native int nativeGetEntityPosition(long stickerHandle, int index, float[] position);

    public static native int nativeGetEntityVisible(long stickerHandle, int index);

    public static native int nativeSetEntityLayer(long stickerHandle, int index, int layer);

    public static native int nativeSetEntityPosition(long stickerHandle, int index, float[] position);

    public static native int nativeSetEntityRotate(long stickerHandle, int index, float rotate);

    public static native int nativeSetEntityScale(long stickerHandle, int index, float scale);

    public static native int nativeSetEntityVisible(long stickerHandle, int index, boolean isVisible);

    public static native int nativeSetEnable2DEngineReleaseTexture(long stickerHandle, boolean enableReleaseTexture);

}
