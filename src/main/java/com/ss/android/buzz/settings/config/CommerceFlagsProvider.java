/*
 * Returns a new FollowShowGuideConfig on each createDefault call, so two callers never share one
 * instance.
 */
package com.ss.android.buzz.settings.config;

import com.bytedance.i18n.business.follow.settings.model.FollowShowGuideConfig;

public final class CommerceFlagsProvider {
    /**
     * Every value is a constructor default.
     */
    public FollowShowGuideConfig createDefault() {
        return new FollowShowGuideConfig();
    }
}
