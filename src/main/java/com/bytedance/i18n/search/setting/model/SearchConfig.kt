package com.bytedance.i18n.search.setting.model

import com.google.gson.annotations.SerializedName

/** The server switch of the search feature. */
class SearchConfig(
    @SerializedName("enable")
    private val enable: Boolean? = null
) {
    fun isEnabled(): Boolean = enable ?: false
}
