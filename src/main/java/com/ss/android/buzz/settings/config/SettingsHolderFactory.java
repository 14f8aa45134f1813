/*
 * Returns a new BackgroundReportConfig built by its no-arg constructor on each call.
 */
package com.ss.android.buzz.settings.config;

public final class SettingsHolderFactory {
    public BackgroundReportConfig createSettingsHolder() {
        return new BackgroundReportConfig();
    }
}
