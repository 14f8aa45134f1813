/*
 * Opens a subscribe-list user's profile through the ProfileService found in ClassRegistry, passing
 * the caller's event params along.
 */
package com.ss.android.buzz.subscribelist

import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.buzz.subscribelist.model.SubscribeUserInfo
import com.ss.android.framework.statistic.params.EventParamHelper

/** Opens the profile of a user of the subscribe list. */
object ProfileNavigator {
    fun openProfile(user: SubscribeUserInfo, helper: EventParamHelper) {
        // A missing userId is passed as 0.
        ClassRegistry.require(ProfileService::class.java, 234, 2).openProfile(user.userId ?: 0L, user.iconUrl, helper)
    }
}
