/*
 * Each call builds a new SearchUiState, so no two rows share one instance; each method differs
 * only in the Type it passes.
 */
package com.bytedance.i18n.search.state

import com.bytedance.i18n.search.model.SearchUiState

/** The state rows of the search result lists. */
object SearchStateFactory {
    fun emptyState() = SearchUiState(SearchUiState.Type.EMPTY)

    fun hasMoreState() = SearchUiState(SearchUiState.Type.HAS_MORE)

    fun noMoreState() = SearchUiState(SearchUiState.Type.NO_MORE)

    fun noticeOnlyState() = SearchUiState(SearchUiState.Type.NOTICE_ONLY)

    fun noticeWithResultsState() = SearchUiState(SearchUiState.Type.NOTICE_WITH_RESULTS)
}
