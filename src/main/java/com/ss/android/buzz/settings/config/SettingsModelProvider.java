package com.ss.android.buzz.settings.config;

import com.ss.android.buzz.settings.WhiteListSettings;

public final class SettingsModelProvider {
    /**
     * The constructor supplies its own default.
     */
    public WhiteListSettings createDefault() {
        return new WhiteListSettings();
    }
}
