/*
 * Builds an image preload task, with a flag choosing the downgraded variant.
 */
package com.bytedance.i18n.image_preload;

public interface ImagePreloadFactory {
    ImagePreloadModel createTask(boolean isDowngrade);
}
