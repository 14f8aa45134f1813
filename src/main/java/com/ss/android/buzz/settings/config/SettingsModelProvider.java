package com.ss.android.buzz.settings.config;

import com.ss.android.buzz.settings.WhiteListSettings;

public final class SettingsModelProvider {
    /**
     * The null argument is ignored; the constructor supplies its own default.
     */
    public WhiteListSettings createDefault() {
        // Kotlin default-arguments constructor: mask 1 keeps the default value
        return new WhiteListSettings(null, 1, null);
    }
}
