/*
 * Wraps a native sticker and composer effect through one long handle stored in stickerHandle.
 * initEffect creates the handle; destroyEffect releases it and resets it to 0. While the handle is
 * 0, most methods return -1, or do nothing when they are void; otherwise they forward their
 * arguments and the handle to a private native method. The composer-node removal, reload and
 * replace calls, the four sticker-parameter calls and updateFixedImages skip that check and
 * forward the current handle, 0 included. Initialisation state is tracked in this class's own
 * isInit field, which isInit() reports.
 */
package com.ss.android.vesdklite.processor;

import com.ss.android.vesdklite.VETouchPointer;
import com.ss.android.vesdklite.editor.frame.VEFrameLite;
import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.processor.base.EffectProcessor;
import com.ss.android.vesdklite.utils.VEGesture;

public class VEStickerProcessor extends EffectProcessor {
    public static final String TAG = "VEStickerProcessor";

    /**
     * Declaring isInit here hides the inherited field of the same name. initEffect and
     * destroyEffect below update this one, and isInit() reads it.
     */
    public boolean isInit = false;

    @Override
    public boolean isInit() {
        return isInit;
    }
    /**
     * Returns -1 when no handle is held. Otherwise it clears the handle and this class's isInit
     * after the native destroy, so guarded calls return -1 until initEffect runs again.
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

    /**
     * There is no zero check here: the current handle, even 0, goes to native code with the node
     * names, and the native result is returned.
     */
    @Override
    public int removeComposerNodes(String[] nodes) {
        return nativeRemoveComposerNodes(stickerHandle, nodes);
    }

    /**
     * Void toggles such as this one give no signal when the handle is 0. The setting is dropped,
     * not stored for a later init.
     */
    @Override
    public void enableFaceDetect(boolean enable) {
        if (stickerHandle == 0) {
            return;
        } else {
            nativeEnableFaceDetect(stickerHandle, enable);
        }
    }

    @Override
    public void enableForceDraw(boolean isForce) {
        if (stickerHandle == 0) {
            return;
        } else {
            nativeEnableForceDraw(stickerHandle, isForce);
        }
    }

    @Override
    public void enableRenderSyncEff(boolean enableCpuSyncEff){
        if (stickerHandle == 0) {
            return;
        } else {
            nativeEnableRenderSyncEff(stickerHandle, enableCpuSyncEff);
        }
    }

    @Override
    public int clearStickerParameters(String tag, String key) {
        return nativeClearStickerParameters(stickerHandle, tag, key);
    }

    /**
     * Returns the native double directly. Unlike the int methods there is no -1 path on this side,
     * and the handle is not checked.
     */
    @Override
    public double getStickerParametersDouble(String tag, String key) {
        return nativeGetStickerParametersDouble(stickerHandle, tag, key);
    }

    @Override
    public int isStickerHasParameters(String tag, String key) {
        return nativeIsStickerHasParameters(stickerHandle, tag, key);
    }

    @Override
    public int reloadComposerNodesWithTags(String[] nodes, String[] tags) {
        return nativeReloadComposerNodesWithTags(stickerHandle, nodes, tags);
    }

    @Override
    public int setStickerParameters(String tag, String paramsJson) {
        return nativeSetStickerParameters(stickerHandle, tag, paramsJson);
    }

    /**
     * Keys and frames are forwarded as separate arrays; nothing here checks that they have the
     * same length or are non-null.
     */
    @Override
    public int updateFixedImages(String[] keys, VEFrameLite[] images) {
        return nativeUpdateFixedImages(stickerHandle, keys, images);
    }

    /**
     * ui_thread_id goes through as an int along with the flag. Like the other void setters, the
     * call is ignored while the handle is 0.
     */
    @Override
    public void enableResourceLoadSync(boolean enableResourceLoadSync, int ui_thread_id){
        if (stickerHandle == 0) {
            return;
        } else {
            nativeEnableResourceLoadSync(stickerHandle, enableResourceLoadSync, ui_thread_id);
        }
    }

    @Override
    public void setForceAlgorithm(boolean useForce, int force_models){
        if (stickerHandle == 0) {
            return;
        } else {
            nativeSetForceAlgorithm(stickerHandle, useForce, force_models);
        }
    }

    @Override
    public int appendComposerNodesWithTags(String[] nodes, String[] tags) {
        if (stickerHandle == 0) {
            return -1;
        } else {
            return nativeAppendComposerNodesWithTags(stickerHandle, nodes, tags);
        }
    }

    @Override
    public int setComposerMode(int mode, int index) {
        if (stickerHandle == 0) {
            return -1;
        } else {
            return nativeSetComposerMode(stickerHandle, mode, index);
        }
    }

    @Override
    public int setComposerNodesWithTags(String[] nodes, String[] algorithms) {
        if (stickerHandle == 0) {
            return -1;
        } else {
            return nativeSetComposerNodesWithTags(stickerHandle, nodes, algorithms);
        }
    }

    @Override
    public int setEffectWidthHeight(int width, int height) {
        if (stickerHandle == 0) {
            return -1;
        } else {
            return nativeSetEffectWidthHeight(stickerHandle, width, height);
        }
    }

    /**
     * A native handle of 0 is logged and mapped to -1 with no state change. Any other value
     * becomes stickerHandle and sets this class's isInit, and the method returns 0. The current
     * handle is not consulted first.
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

    public int initEffectWithFinder(int width, int height){
        return 0;
    }

    /**
     * The pointer is unpacked into its pointer id, its current and previous x and y, and the
     * ordinal of its state, followed by id. Because the state travels as an ordinal, reordering
     * that enum changes the number native code sees. With handle 0 the method returns before
     * reading pointer, so a null pointer only fails once a handle exists.
     */
    @Override
    public void processTouchEvent(VETouchPointer pointer, int id) {
        if (stickerHandle == 0) {
            return;
        } else {
            nativeProcessTouchEvent(stickerHandle, pointer.getPointerId(), pointer.getX(), pointer.getY(),
                    pointer.getPrevX(), pointer.getPrevY(), pointer.getState().ordinal(), id);
        }
    }

    /**
     * Old nodes, new nodes and keys go to native code without a handle check, and the three arrays
     * are not compared for length here.
     */
    @Override
    public int replaceComposerNodesWithTags(String[] oldNodes, String[] newNodes, String[] keys) {
        return nativeReplaceComposerNodesWithTags(stickerHandle, oldNodes, newNodes, keys);
    }

    @Override
    public int updateComposerNode(String node, String key, float value) {
        if (stickerHandle == 0) {
            return -1;
        } else {
            return nativeUpdateComposerNode(stickerHandle, node, key, value);
        }
    }

    /**
     * Both enums are sent as ordinals, for example the first constant of EventType becomes 0.
     * Changing the declaration order of EventType or GestureType therefore changes the integers
     * native code receives.
     */
    @Override
    public void processGestureEvent(VEGesture.EventType eventType, float touchPosX, float touchPosY,
                                    float primaryTouchPointX, float primaryTouchPointY,
                                    float scale, VEGesture.GestureType gestureType) {
        if (stickerHandle == 0) {
            return;
        } else {
            nativeProcessGestureEvent(stickerHandle, eventType.ordinal(), touchPosX, touchPosY,
                    primaryTouchPointX, primaryTouchPointY, scale, gestureType.ordinal());
        }
    }

    /**
     * Uses the same forwarding as the other render path: all buffers, sizes and times go to native
     * code with the handle, or -1 is returned when there is no handle.
     */
    @Override
    public int renderEffect(int[] textureIds, int[] packedFrameBuffers, int[] packedRenderBuffers, int textureId, int w, int h, long positionUs, long durationUs) {
        if (stickerHandle == 0) {
            return -1;
        } else {
            return nativeRenderEffect(stickerHandle, textureIds, packedFrameBuffers, packedRenderBuffers, textureId, w, h, positionUs, durationUs);
        }
    }

    /**
     * Private instance native methods. Apart from nativeInitEffect, which returns the handle, each
     * takes stickerHandle as its first argument.
     */
    private native long nativeInitEffect(int width, int height);

    private native int nativeInitEffectWithFinder( long stickerHandle, int width, int height);

    private native int nativeDestroyEffect(long stickerHandle);

    private native int nativeReloadComposerNodesWithTags(long stickerHandle, String[] nodes, String[] algorithms);

    private native int nativeSetComposerNodesWithTags(long stickerHandle, String[] nodes, String[] algorithms);

    private native int nativeAppendComposerNodesWithTags(long stickerHandle, String[] nodes, String[] algorithms);

    private native int nativeReplaceComposerNodesWithTags(long stickerHandle, String[] oldNodes, String[] newNodes, String[] algorithms);

    private native int nativeUpdateFixedImages(long stickerHandle, String[] keys, VEFrameLite[] images);

    private native int nativeSetEffectWidthHeight(long stickerHandle, int width, int height);

    private native int nativeUpdateComposerNode(long stickerHandle, String key, String paramsJson, float amount);

    private native int nativeSetComposerMode(long stickerHandle, int mode, int options);

    private native int nativeRemoveComposerNodes(long stickerHandle, String[] nodes);

    private native int nativeSetStickerParameters(long stickerHandle, String jsonStr, String paramsJson);

    private native double nativeGetStickerParametersDouble(long stickerHandle, String jsonStr, String paramsJson);

    private native int nativeClearStickerParameters(long stickerHandle, String jsonStr, String paramsJson);

    private native int nativeIsStickerHasParameters(long stickerHandle, String jsonStr, String paramsJson);

    private native int nativeRenderEffect(long stickerHandle, int[] textureIds, int[] packedFrameBuffers, int[] packedRenderBuffers, int textureId, int w, int h, long positionUs, long durationUs);

    private native void nativeProcessTouchEvent(long stickerHandle, int pointerId, float posX, float posY, float prevX, float prevY,
                                                int state, int id);

    private native void nativeProcessGestureEvent(long stickerHandle, int eventType, float touchPosX, float touchPosY,
                                                  float primaryTouchPointX, float primaryTouchPointY,
                                                  float scale, int gestureType);

    private native void nativeEnableFaceDetect(long stickerHandle, boolean enable);

    private native void nativeEnableForceDraw(long stickerHandle, boolean isForceDraw);

    private native void nativeEnableResourceLoadSync(long stickerHandle, boolean enableResourceLoadSync, int ui_thread);

    private native void nativeSetForceAlgorithm(long stickerHandle, boolean useForce, int force_models);

    private native void nativeEnableRenderSyncEff(long stickerHandle, boolean enableCpuSyncEff);

}
