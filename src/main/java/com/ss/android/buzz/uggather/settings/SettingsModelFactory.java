/*
 * Returns a new DefaultSettingsModel on every call; no instance is shared or cached.
 */
package com.ss.android.buzz.uggather.settings;

import com.ss.android.buzz.uggather.settings.model.DefaultSettingsModel;

public final class SettingsModelFactory {
    public final DefaultSettingsModel create() {
        return new DefaultSettingsModel();
    }
}
