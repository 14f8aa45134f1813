package com.ss.android.article.ugc.config;

import android.app.Activity;

public interface UgcConfig {
    /**
     * Interface fields are implicitly public static final, so this is one shared instance.
     */
    DefaultConfig DEFAULT_CONFIG = DefaultConfig.INSTANCE;

    void attach(Activity activity);

    boolean isEnabled();

    int getCounter();

    int getWidth();

    int getHeight();

    /** Whether the settings offer the quality that photos are uploaded at; no such page is here. */
    default boolean isUploadPhotoQualityEnabled() {
        return false;
    }

    /** The quality photos are uploaded at: 0 is the standard one, 1 the high one. */
    default int getUploadPhotoQuality() {
        return 0;
    }

    default void openUploadPhotoQualitySetting(Activity activity) {
    }

    final class DefaultConfig {
        public static final DefaultConfig INSTANCE = new DefaultConfig();
    }
}
