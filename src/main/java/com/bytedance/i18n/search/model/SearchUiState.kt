package com.bytedance.i18n.search.model

/**
 * The row shown after the loaded results of a search list to tell the list's state: no results,
 * more to load, nothing more, or a notice from the server with or without results.
 */
open class SearchUiState(val type: Type) {
    enum class Type {
        EMPTY, HAS_MORE, NO_MORE, NOTICE_ONLY, NOTICE_WITH_RESULTS
    }
}
