/*
 * Holds three color resource ids and maps a layout extra string to a style number. The third id is
 * chosen once, on first use of the object, from FeedLaunchConfig.rebrandingOptIn.
 */
package com.ss.android.buzz.section.interactionbar.refactor.util

import com.bytedance.i18n.android.feed.settings.FeedLaunchConfig
import world.social.group.video.share.R

object MultiLikeColors {
    private val primaryColorRes: Int = R.color.at
    private val secondaryColorRes: Int = R.color.ar
    private val tertiaryColorRes: Int = if (FeedLaunchConfig.rebrandingOptIn) R.color.b2 else R.color.f0

    fun primaryColor(): Int {
        return primaryColorRes
    }

    fun secondaryColor(): Int {
        return secondaryColorRes
    }

    fun tertiaryColor(): Int {
        return tertiaryColorRes
    }

    /**
     * Only the exact string "vertical" gives 1; every other value, including empty, gives 0.
     */
    fun layoutStyle(extra: String): Int {
        return when (extra) {
            "vertical" -> 1
            else -> 0
        }
    }
}
