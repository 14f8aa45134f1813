package com.bytedance.i18n.search.setting.model

/**
 * The value of SearchSugTitleImageConfig while the server has sent none.
 */
class SearchSugTitleImageConfigDefault {
    fun create(): SearchSugTitleImageConfig = SearchSugTitleImageConfig()
}
