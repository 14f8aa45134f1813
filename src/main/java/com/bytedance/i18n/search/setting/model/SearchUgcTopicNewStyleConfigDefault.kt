package com.bytedance.i18n.search.setting.model

/**
 * The value of SearchUgcTopicNewStyleConfig while the server has sent none.
 */
class SearchUgcTopicNewStyleConfigDefault {
    fun create(): SearchUgcTopicNewStyleConfig = SearchUgcTopicNewStyleConfig()
}
