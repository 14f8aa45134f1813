package com.bytedance.i18n.business.follow.service.config

import com.bytedance.i18n.business.follow.settings.model.ContactFriendsFunctionConfig

/**
 * The follow settings that other parts read.
 */
interface FollowConfigService {
    fun getContactFriendsFunctionConfig(): ContactFriendsFunctionConfig

    fun isRecommendCardOptEnabled(): Boolean
}
