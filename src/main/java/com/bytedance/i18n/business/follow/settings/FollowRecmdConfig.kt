package com.bytedance.i18n.business.follow.settings

import com.bytedance.i18n.business.follow.settings.model.FollowRecmdShowCategories

/** The categories whose cards show the users recommended to follow. */
interface FollowRecmdConfig {
    fun getShowCategories(): FollowRecmdShowCategories
}
