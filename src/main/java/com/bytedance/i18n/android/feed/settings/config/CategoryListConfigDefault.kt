package com.bytedance.i18n.android.feed.settings.config

/**
 * No categories while the server has sent none.
 */
class CategoryListConfigDefault {
    fun getDefault(): List<String> = emptyList()
}
