/*
 * Gson-mapped analysis settings: a switch that is on by default, and a per-group item limit that
 * defaults to 1000.
 */
package com.bytedance.i18n.sdk.core.section.config

import com.google.gson.annotations.SerializedName

class SectionAnalyseConfig(
    @SerializedName("enable") val enable: Boolean = true,
    @SerializedName("max_analyse_item_size_per_group") val maxCacheAnalyseItemSize: Int = 1000
)
