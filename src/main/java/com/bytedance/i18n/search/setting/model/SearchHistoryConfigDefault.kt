package com.bytedance.i18n.search.setting.model

/**
 * The value of SearchHistoryConfig while the server has sent none.
 */
class SearchHistoryConfigDefault {
    fun create(): SearchHistoryConfig = SearchHistoryConfig()
}
