package com.ss.android.buzz.settings.config;

public final class ShowUrlConfigFactory {
    /**
     * Builds a new default on each call, with false as the first argument.
     */
    public ShowUrlConfig createDefaultConfig() {
        return new ShowUrlConfig(false, null, 3, null);
    }
}
