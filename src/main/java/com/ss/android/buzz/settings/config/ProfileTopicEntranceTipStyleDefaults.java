package com.ss.android.buzz.settings.config;

public final class ProfileTopicEntranceTipStyleDefaults {
    /**
     * Builds a new default on each call, so callers never share an instance.
     */
    public ProfileTopicEntranceTipStyleConfig createDefaultConfig() {
        return new ProfileTopicEntranceTipStyleConfig();
    }
}
