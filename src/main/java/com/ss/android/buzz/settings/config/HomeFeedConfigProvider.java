/*
 * Supplies default HomeFeedConfig instances; create only delegates to createDefault, so both
 * return a new object per call and always agree.
 */
package com.ss.android.buzz.settings.config;

import com.bytedance.i18n.business.home.settings.config.HomeFeedConfig;

public final class HomeFeedConfigProvider {
    public HomeFeedConfig createDefault() {
        return new HomeFeedConfig();
    }

    /** The form the settings implementation calls. */
    public HomeFeedConfig create() {
        return createDefault();
    }
}
