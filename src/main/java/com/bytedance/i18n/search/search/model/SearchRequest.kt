package com.bytedance.i18n.search.search.model

/**
 * A search the user started: the keyword, where on the page it was started, and by which action.
 */
open class SearchRequest(var keyword: String, val position: String, val actionSource: SearchActionSource)
