package com.bytedance.i18n.search.state

import com.bytedance.i18n.search.model.SearchState
import com.bytedance.i18n.search.model.SearchUiState

/** The states of a UGC search list: a failed or empty answer offers a retry, a normal one ends the list. */
object SearchStates {
    fun error() = SearchState(SearchUiState.Type.EMPTY)

    fun empty() = SearchState(SearchUiState.Type.EMPTY)

    fun normal() = SearchState(SearchUiState.Type.NO_MORE)
}
