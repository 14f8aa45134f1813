package com.bytedance.i18n.android.feed.settings.config

/**
 * The value of FeedCategoryPlayConfig while the server has sent none.
 */
class FeedCategoryPlaySettings {
    fun create(): FeedCategoryPlayConfig = FeedCategoryPlayConfig()
}
