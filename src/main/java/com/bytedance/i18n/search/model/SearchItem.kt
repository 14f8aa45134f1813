package com.bytedance.i18n.search.model

import com.google.gson.annotations.SerializedName

/**
 * One row of a search suggestion or result list. The kinds of rows extend this; position is where
 * the row stands in its list and is set by the client.
 */
open class SearchItem(
    @SerializedName("position")
    var position: Int? = null,
    @SerializedName("group_id")
    var groupId: String? = null,
    @SerializedName("impr_id")
    var imprId: String? = null,
    @SerializedName("words_content")
    var wordsContent: String? = null,
    @SerializedName("word_id")
    var wordId: Long? = null,
    @SerializedName("sug_type")
    var sugType: Int? = null
)
