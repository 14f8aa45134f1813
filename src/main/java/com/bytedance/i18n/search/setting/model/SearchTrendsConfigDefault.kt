package com.bytedance.i18n.search.setting.model

/**
 * The value of SearchTrendsConfig while the server has sent none.
 */
class SearchTrendsConfigDefault {
    fun create(): SearchTrendsConfig = SearchTrendsConfig()
}
