/*
 * Each createDefault call returns a new CreatorIconConfig: icon hidden, empty explain URL.
 */
package com.ss.android.buzz.settings.config;

public final class CreatorIconConfigProvider {
    public CreatorIconConfig createDefault() {
        return new CreatorIconConfig();
    }
}
