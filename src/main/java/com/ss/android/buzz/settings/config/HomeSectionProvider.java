/*
 * Supplies default HomeSectionConfig instances; create only delegates to createDefault, so both
 * return a new object per call and always agree.
 */
package com.ss.android.buzz.settings.config;

import com.bytedance.i18n.business.home.settings.config.HomeSectionConfig;

public final class HomeSectionProvider {
    public HomeSectionConfig createDefault() {
        return new HomeSectionConfig();
    }

    /** The form the settings implementation calls. */
    public HomeSectionConfig create() {
        return createDefault();
    }
}
