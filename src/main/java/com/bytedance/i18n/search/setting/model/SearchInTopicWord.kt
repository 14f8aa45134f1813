package com.bytedance.i18n.search.setting.model

import com.google.gson.annotations.SerializedName

/** The hint word of the search box inside a topic. */
class SearchInTopicWord(
    @SerializedName("word")
    val word: String? = null
)
