package com.bytedance.i18n.search.setting.model

import com.google.gson.annotations.SerializedName

/** The server switch of the search feature. */
class SearchConfig(
    @SerializedName("enable")
    private val enable: Boolean? = null,
    @SerializedName("cache_ttl")
    private val cacheTtl: Long? = null
) {
    fun isEnabled(): Boolean = enable ?: false

    /** How long a search tab's page may be shown again from cache, in milliseconds; 0 for not at all. */
    fun cacheTtl(): Long = cacheTtl ?: 0L
}
