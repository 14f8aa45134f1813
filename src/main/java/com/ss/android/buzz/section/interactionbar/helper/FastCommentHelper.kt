package com.ss.android.buzz.section.interactionbar.helper

import com.bytedance.i18n.android.feed.settings.IFeedLaunchSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings

/**
 * Whether the cards of a feed get the fast comment box under them.
 */
object FastCommentHelper {
    /**
     * True when the launch settings list category among the feeds with fast comments; the list is
     * empty until the server sends one.
     */
    fun isFastCommentEnabled(category: String): Boolean =
        obtainSettings(IFeedLaunchSettings::class).fastCommentSupportCategoryList?.contains(category) == true
}
