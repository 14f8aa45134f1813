/*
 * Each createDefault call returns a new ContentOptConfig with all four switches false.
 */
package com.ss.android.buzz.settings.config;

public final class ContentOptConfigProvider {
    public ContentOptConfig createDefault() {
        return new ContentOptConfig();
    }
}
