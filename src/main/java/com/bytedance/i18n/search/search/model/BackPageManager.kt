package com.bytedance.i18n.search.search.model

/**
 * The pages that the back button of the search page returns to, the last pushed first. The first
 * entry is the page the search opened on: once it is taken, the search page closes.
 */
class BackPageManager {
    private val pages = ArrayDeque<SearchPageState>()

    fun push(state: SearchPageState) {
        pages.addLast(state)
    }

    /** The page to go back to, or null when the search page closes instead. */
    fun pop(): SearchPageState? {
        val state = pages.removeLastOrNull()
        return if (pages.isEmpty()) null else state
    }
}
