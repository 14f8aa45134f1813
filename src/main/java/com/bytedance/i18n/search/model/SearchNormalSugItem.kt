package com.bytedance.i18n.search.model

import com.google.gson.annotations.SerializedName

/**
 * A suggested word under the search box: the word shown, the text that the user typed (rawQuery)
 * and the word searched when the row is tapped (clickQuery).
 */
open class SearchNormalSugItem(
    @SerializedName("word")
    var word: String? = null,
    @SerializedName("raw_query")
    var rawQuery: String? = null,
    @SerializedName("click_query")
    var clickQuery: String? = null,
    @SerializedName("sug_search_id")
    var sugSearchId: String? = null
) : SearchItem()
