package com.bytedance.i18n.android.feed.settings

/**
 * The feed's fixed display settings.
 */
object FeedSettings {
    object Config {
        /** How a like is animated: 1 plays the like item's own animation. */
        fun likeAnimationType(): Int = 1
    }
}
