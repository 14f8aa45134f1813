package com.ss.android.buzz.settings.config;

public final class TogglePairProvider {
    /**
     * Both false arguments are ignored in favour of the constructor's defaults.
     */
    public PrefetchConfig createDefault() {
        // Kotlin default-arguments constructor: mask 3 keeps both defaults
        return new PrefetchConfig(false, false, 3, null);
    }
}
