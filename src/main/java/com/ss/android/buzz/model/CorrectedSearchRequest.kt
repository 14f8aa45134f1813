package com.ss.android.buzz.model

import com.bytedance.i18n.search.search.model.SearchActionSource
import com.bytedance.i18n.search.search.model.SearchRequest

/**
 * A search for the corrected keyword that the server proposed for the typed one; the typed keyword
 * is kept as the original.
 */
class CorrectedSearchRequest(keyword: String, position: String, val correctType: Int, val extra: String) :
    SearchRequest(keyword, position, SearchActionSource.SEARCH_CORRECT) {
    private var originalKeyword: String = ""

    fun setOriginalKeyword(keyword: String) {
        originalKeyword = keyword
    }
}
