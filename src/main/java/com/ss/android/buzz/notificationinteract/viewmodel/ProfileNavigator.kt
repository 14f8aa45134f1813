/*
 * Puts profile-entry event parameters on the helper, then opens the user's profile through the
 * registered ProfileService with that same helper.
 */
package com.ss.android.buzz.notificationinteract.viewmodel

import android.text.Html

import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.notificationinteract.model.InteractNotification
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.framework.statistic.params.EventParamHelper

fun InteractNotification.UserInfo.navigateToUserProfile(helper: EventParamHelper) {
    with(helper) {
        put("enter_from","click_message")
        put("enter_profile_position", "notification_page")
        put("enter_profile_click_by","follower_notification_multi_detail_list")
        put("user_name", screenName)
        put("avatar_url", avatarUrl)
        // A null screen name becomes an empty string, and fromHtml strips markup so media_name
        // holds plain text.
        put("media_name",  Html.fromHtml(screenName ?: "").toString())
    }
    // A missing user id falls back to 0.
    ClassRegistry.getService(ProfileService::class.java, 234, 2).openProfile(userId?:0, avatarUrl,helper)
}
