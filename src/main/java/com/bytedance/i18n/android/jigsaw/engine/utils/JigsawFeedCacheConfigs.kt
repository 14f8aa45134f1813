package com.bytedance.i18n.android.jigsaw.engine.utils

/**
 * The feed cache switches under the name that the feed's components ask by.
 */
object JigsawFeedCacheConfigs {
    /** Whether the feed of this category and feed type keeps its cards in the local cache. */
    fun isVishnuCacheEnabled(category: String, feedType: Int): Boolean =
        com.bytedance.i18n.android.jigsaw.engine.utils.isVishnuCacheEnabled(category, feedType)
}
