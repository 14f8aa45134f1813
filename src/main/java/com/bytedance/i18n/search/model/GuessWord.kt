package com.bytedance.i18n.search.model

import com.google.gson.annotations.SerializedName

/**
 * One guessed search word; type 3 is a word for something just watched.
 */
class GuessWord(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("word")
    val text: String? = null,
    @SerializedName("tip")
    val tip: String? = null,
    @SerializedName("type")
    val type: Int? = null
)
