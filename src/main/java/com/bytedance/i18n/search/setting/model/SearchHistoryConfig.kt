package com.bytedance.i18n.search.setting.model

import com.google.gson.annotations.SerializedName

/** How many lines of search history show folded and unfolded; null leaves it to the page. */
class SearchHistoryConfig(
    @SerializedName("collapse_lines")
    private val collapseLines: Int? = null,
    @SerializedName("expand_lines")
    private val expandLines: Int? = null
) {
    fun getCollapseLines(): Int? = collapseLines

    fun getExpandLines(): Int? = expandLines
}
