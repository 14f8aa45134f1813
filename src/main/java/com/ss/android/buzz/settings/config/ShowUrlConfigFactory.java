package com.ss.android.buzz.settings.config;

public final class ShowUrlConfigFactory {
    /**
     * Builds a new default on each call.
     */
    public ShowUrlConfig createDefault() {
        return new ShowUrlConfig();
    }
}
