package com.bytedance.i18n.search.model

import com.google.gson.annotations.SerializedName

/**
 * The words of the "guess you want to search" list on the search home.
 */
class GuessWordsData(
    @SerializedName("words")
    val words: List<GuessWord>? = null
)
