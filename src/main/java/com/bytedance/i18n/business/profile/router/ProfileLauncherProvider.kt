package com.bytedance.i18n.business.profile.router

import android.content.Context
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.framework.statistic.params.EventParamHelper

/** Hands out the launcher that opens user profiles. */
object ProfileLauncherProvider {
    fun get(): ProfileLauncher = ProfileLauncher
}

/** Opens a user's profile page, recording where it was opened from. */
object ProfileLauncher {
    fun launch(
        context: Context,
        userId: Long,
        avatarUrl: String?,
        userName: String?,
        from: String,
        position: String,
        helper: EventParamHelper
    ) {
        helper.putString("enter_profile_from", from)
        helper.putString("enter_profile_position", position)
        ClassRegistry.require(ProfileService::class.java, 234, 2).openProfile(userId, avatarUrl, helper)
    }
}
