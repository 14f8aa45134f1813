/*
 * Each createDefault call returns a new SubmitInfoConfig: entrance hidden, both URLs empty.
 */
package com.ss.android.buzz.settings.config;

public final class SubmitInfoConfigProvider {
    public SubmitInfoConfig createDefault() {
        return new SubmitInfoConfig();
    }
}
