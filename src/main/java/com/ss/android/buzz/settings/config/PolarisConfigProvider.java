/*
 * getDefault returns a new PolarisConfig on each call, with both switches on.
 */
package com.ss.android.buzz.settings.config;

public final class PolarisConfigProvider {
    public PolarisConfig getDefault() {
        return new PolarisConfig();
    }
}
