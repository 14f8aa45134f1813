package com.bytedance.i18n.business.follow.service

import com.bytedance.i18n.business.follow.settings.model.FollowRecmdShowCategories
import com.bytedance.i18n.business.follow.settings.model.FollowShowGuideConfig
import com.bytedance.i18n.business.tab.service.FeedTabService

/**
 * The follow category's feed page, with the settings of its follow guide and recommendations.
 */
interface FollowFeedService : FeedTabService {
    val showGuideConfig: FollowShowGuideConfig

    val recmdShowCategories: FollowRecmdShowCategories

    fun shouldUseDoFollowAction(): Boolean

    fun shouldShowGuide(): Boolean
}
