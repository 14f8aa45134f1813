/*
 * Reserves six video-player layer ids from VideoPlayerConstants when the class is first
 * initialized, and exposes them as static fields and getters.
 */
package com.ss.android.buzz.immersive.Layer;

import com.ss.ttvideoframework.constants.VideoPlayerConstants;

public final class LayerTypes {
    public static final LayerTypes instance = new LayerTypes();

    // ids are handed out in declaration order
    public static final int layerIdOne = VideoPlayerConstants.INSTANCE.generateLayerId();
    public static final int layerIdTwo = VideoPlayerConstants.INSTANCE.generateLayerId();
    public static final int layerIdThree = VideoPlayerConstants.INSTANCE.generateLayerId();
    public static final int layerIdFour = VideoPlayerConstants.INSTANCE.generateLayerId();
    public static final int layerIdFive = VideoPlayerConstants.INSTANCE.generateLayerId();
    public static final int layerIdSix = VideoPlayerConstants.INSTANCE.generateLayerId();

    /**
     * Getters exist only for the first five ids; layerIdSix is reachable only through its field.
     */
    public int getLayerIdOne() {
        return layerIdOne;
    }

    public int getLayerIdTwo() {
        return layerIdTwo;
    }

    public int getLayerIdThree() {
        return layerIdThree;
    }

    public final int getLayerIdFour() {
        return layerIdFour;
    }

    public final int getLayerIdFive() {
        return layerIdFive;
    }

}
