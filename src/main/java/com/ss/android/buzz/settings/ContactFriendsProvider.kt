/*
 * Serves FollowConfigService through the service binding by reading each answer from
 * SettingsManager, taking the contact friends config from the follow settings.
 */
package com.ss.android.buzz.settings

import com.bytedance.i18n.business.follow.settings.model.ContactFriendsFunctionConfig
import com.bytedance.i18n.business.follow.service.config.FollowConfigService
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(value = FollowConfigService::class)
class ContactFriendsProvider : FollowConfigService {
    override fun getContactFriendsFunctionConfig(): ContactFriendsFunctionConfig {
        return SettingsManager.obtainSettings(IFollowSettings::class).contactFriendsFunctionConfig()
    }

    /**
     * Unlike the method above, this flag comes from the follow launch settings.
     */
    override fun isRecommendCardOptEnabled(): Boolean =
        SettingsManager.obtainSettings(IFollowLaunchSettings::class).enableRecommendCardOpt()
}
