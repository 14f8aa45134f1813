/*
 * Each createDefault call builds and returns a new FollowRecmdShowCategories from its no-argument
 * constructor.
 */
package com.ss.android.buzz.settings.config;

import com.bytedance.i18n.business.follow.settings.model.FollowRecmdShowCategories;

public final class CommerceConfigProvider {
    public FollowRecmdShowCategories createDefault() {
        return new FollowRecmdShowCategories();
    }
}
