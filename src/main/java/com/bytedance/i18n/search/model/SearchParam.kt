package com.bytedance.i18n.search.model

import com.bytedance.i18n.search.search.model.SearchActionSource

/**
 * A word chosen to search for: where it was chosen ("sugg", "history", "rec_search" ...) and which
 * action started the search.
 */
class SearchParam(
    val word: String,
    val enterFrom: String,
    val actionSource: SearchActionSource
)
