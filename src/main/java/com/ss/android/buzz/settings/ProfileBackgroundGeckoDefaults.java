/*
 * Supplies the default GeckoAssetConfig: createDefault builds a new, separate instance on every
 * call.
 */
package com.ss.android.buzz.settings;

import com.ss.android.buzz.settings.config.GeckoAssetConfig;

public final class ProfileBackgroundGeckoDefaults {
    // create default value
    public GeckoAssetConfig createDefault() {
       return new GeckoAssetConfig();
    }
}
