package com.bytedance.i18n.search.setting.model

/**
 * The value of SearchInTopicWord while the server has sent none.
 */
class SearchInTopicWordDefault {
    fun create(): SearchInTopicWord = SearchInTopicWord()
}
