package com.ss.android.buzz.model

/**
 * A state the search result reports back to the search box: types 1 and 2 search the corrected
 * keyword, type 3 puts the keyword back in the box.
 */
class SearchStateItem(val type: Int, val keyword: String, val extra: String = "")
