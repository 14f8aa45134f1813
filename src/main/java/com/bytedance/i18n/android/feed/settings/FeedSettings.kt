package com.bytedance.i18n.android.feed.settings

/**
 * The feed's fixed display settings.
 */
object FeedSettings {
    /** Whether the media viewer shows the second form of its action bar. */
    fun useActionBarV2(): Boolean = false

    object Config {
        /** How a like is animated: 1 plays the like item's own animation. */
        fun likeAnimationType(): Int = 1
    }
}
