package com.ss.android.buzz.settings.config;

public final class StorageConfigProvider {

    /**
     * A new instance per call; every value comes from the constructor's own defaults, not these
     * nulls.
     */
    public com.bytedance.i18n.sdk.storage.config.StorageConfig createDefault() {
        // Kotlin default-arguments constructor: mask 255 keeps all eight defaults
        return new com.bytedance.i18n.sdk.storage.config.StorageConfig(null, null, null,
                                                      null, null, null,
                                                      null, null, 255, null);
    }
}
