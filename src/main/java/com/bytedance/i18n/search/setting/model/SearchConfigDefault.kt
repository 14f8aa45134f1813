package com.bytedance.i18n.search.setting.model

/**
 * The value of SearchConfig while the server has sent none.
 */
class SearchConfigDefault {
    fun create(): SearchConfig = SearchConfig()
}
