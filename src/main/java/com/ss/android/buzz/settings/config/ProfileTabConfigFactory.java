/*
 * Returns a new ProfileTabConfig with its field defaults on each call, so no instance is shared.
 */
package com.ss.android.buzz.settings.config;

import com.ss.android.buzz.settings.profile.ProfileTabConfig;

public final class ProfileTabConfigFactory {
    public ProfileTabConfig createProfileTabConfig() {
        return new ProfileTabConfig();
    }
}
