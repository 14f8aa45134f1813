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

    final class DefaultConfig {
        public static final DefaultConfig INSTANCE = new DefaultConfig();
    }
}
