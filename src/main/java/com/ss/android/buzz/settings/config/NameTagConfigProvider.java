/*
 * Each createDefault call returns a new NameTagConfig with both switches false.
 */
package com.ss.android.buzz.settings.config;

public final class NameTagConfigProvider {

    public NameTagConfig createDefault() {
        return new NameTagConfig();
    }
}
