package com.bytedance.i18n.search.model

/**
 * The state row that ends a UGC search list after a response (see state.SearchStates), and the
 * section rows that such a list puts between its results: a title and a divider.
 */
class SearchState(type: Type) : SearchUiState(type) {
    class Title(val text: String)

    class Divider
}
