package com.bytedance.i18n.search.base

/**
 * The look of one search page style, bound through ClassRegistry: the page whose "style" argument
 * equals styleId waits debounceMillis after typing stops before it searches.
 */
interface SearchStyleConfig {
    val styleId: Int
    val debounceMillis: Long
}
