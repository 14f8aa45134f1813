package com.bytedance.i18n.search.setting.model

import com.ss.android.buzz.search.SearchFirstScreenConfig

/**
 * The value of SearchFirstScreenConfig while the server has sent none.
 */
class SearchFirstScreenConfigDefault {
    fun create(): SearchFirstScreenConfig = SearchFirstScreenConfig()
}
