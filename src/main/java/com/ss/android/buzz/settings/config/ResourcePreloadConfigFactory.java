/*
 * Returns a new PreloadConfig built by its no-arg constructor on each call.
 */
package com.ss.android.buzz.settings.config;

import com.ss.android.buzz.resourcePreload.PreloadConfig;

public final class ResourcePreloadConfigFactory {
    public PreloadConfig createDefault() {
        return new PreloadConfig();
    }
}
