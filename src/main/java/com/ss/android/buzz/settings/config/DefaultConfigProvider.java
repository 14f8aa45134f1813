/*
 * Each createDefault call returns a new PendantConfig from its no-argument constructor.
 */
package com.ss.android.buzz.settings.config;

public final class DefaultConfigProvider {
    public PendantConfig createDefault() {
        return new PendantConfig();
    }
}
