package com.ss.android.buzz.search

import com.google.gson.annotations.SerializedName

/** Whether the search box starts with the preset word of the search bar. */
class SearchPresetWord(
    @SerializedName("enable")
    private val enable: Boolean = false
) {
    fun isEnabled(): Boolean = enable
}
