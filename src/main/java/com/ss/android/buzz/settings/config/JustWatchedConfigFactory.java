/*
 * Returns a new JustWatchedConfig with its constructor defaults on each call.
 */
package com.ss.android.buzz.settings.config;

public final class JustWatchedConfigFactory {
    public JustWatchedConfig createJustWatchedConfig() {
        return new JustWatchedConfig();
    }
}
