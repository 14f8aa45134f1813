package com.ss.android.buzz.util.extensions

import android.content.Context
import android.os.Bundle
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlWithBundle
import com.ss.android.buzz.BuzzAuthor
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Opens the author's profile: through the author's link where the feed sent one, with the helper's
 * params, the group the tap came from and the caller's extras; else through the profile service.
 */
fun BuzzAuthor.openProfile(context: Context, helper: EventParamHelper, groupId: Long, extras: Bundle.() -> Unit = {}) {
    val link = link
    if (link.isNullOrEmpty()) {
        ClassRegistry.require(ProfileService::class.java, 234, 2).openProfile(userId, avatarUrl, helper)
        return
    }
    val bundle = EventLogger.putParams(Bundle(), helper)
    bundle.putLong("group_id", groupId)
    bundle.extras()
    openUrlWithBundle(link, context, bundle)
}
