package com.bytedance.i18n.android.feed.settings

/**
 * No category uses the new video card while the server has sent none.
 */
class VideoFeedCardCategoriesConfigDefault {
    fun getDefault(): List<String> = emptyList()
}
