package com.bytedance.i18n.search.setting.model

import com.google.gson.annotations.SerializedName

/** Whether the topic picker of posting uses its new style, and its optimized form. */
class SearchUgcTopicNewStyleConfig(
    @SerializedName("enable")
    private val enable: Boolean = false,
    @SerializedName("optimized")
    private val optimized: Boolean = false
) {
    fun isEnabled(): Boolean = enable

    fun isOptimized(): Boolean = optimized
}
