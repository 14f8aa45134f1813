/*
 * Each createDefault call returns a new StayTimeConfig carrying its 10000 and 2 defaults.
 */
package com.ss.android.buzz.settings.config;

public final class StayTimeConfigProvider {

    public StayTimeConfig createDefault() {
        return new StayTimeConfig();
    }
}
