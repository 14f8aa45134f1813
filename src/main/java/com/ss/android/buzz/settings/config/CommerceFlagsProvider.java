package com.ss.android.buzz.settings.config;

import com.bytedance.i18n.business.follow.settings.config.FollowShowGuideConfig;

public final class CommerceFlagsProvider {
    /**
     * The false and zero arguments are ignored; the mask selects every constructor default.
     */
    public FollowShowGuideConfig createDefault() {
        // Kotlin default-arguments constructor: mask 255 keeps all eight defaults
        return new FollowShowGuideConfig(false, false, false, 0, 0, 0, 0, 0, 255, null);
    }
}
