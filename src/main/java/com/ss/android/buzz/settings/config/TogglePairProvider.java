package com.ss.android.buzz.settings.config;

public final class TogglePairProvider {
    /**
     * Both values are the constructor's defaults.
     */
    public PrefetchConfig createDefault() {
        return new PrefetchConfig();
    }
}
