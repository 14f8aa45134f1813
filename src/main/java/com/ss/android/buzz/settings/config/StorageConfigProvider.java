package com.ss.android.buzz.settings.config;

public final class StorageConfigProvider {

    /**
     * A new instance per call; every value comes from the constructor's own defaults.
     */
    public com.bytedance.i18n.sdk.storage.config.StorageClearConfig create() {
        return new com.bytedance.i18n.sdk.storage.config.StorageClearConfig();
    }
}
