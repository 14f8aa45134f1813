/*
 * Receives, per key, how many views were preloaded and which view classes.
 */
package com.bytedance.i18n.sdk.core.view_preloader.smart_preload;

import android.view.View;

public interface PreloadRecorder {
    void recordPreloadCount(String fbKey, int preloadCount);

    void recordPreloadClass(String fbKey, Class<? extends View> itemClass);
}
