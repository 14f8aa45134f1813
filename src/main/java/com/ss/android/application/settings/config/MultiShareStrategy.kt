package com.ss.android.application.settings.config

import com.google.gson.annotations.SerializedName

/**
 * Sharing the app along with a post. Mode 3 offers it once the user has shared minShareCount
 * times, at intervals (hours) chosen by the share count: N thresholds take N + 1 intervals.
 */
class MultiShareStrategy(
    @SerializedName("enable")
    val isEnabled: Boolean = false,
    @SerializedName("share_mode")
    val shareMode: Int = 1,
    @SerializedName("interval_hours")
    val intervalHours: List<Int>? = null,
    @SerializedName("thresholds")
    val thresholds: List<Int> = emptyList(),
    @SerializedName("require_hint")
    val isRequireHint: Boolean = false,
    @SerializedName("min_share_count")
    val minShareCount: Int = 0,
    @SerializedName("allow_repeat")
    val isAllowRepeat: Boolean = false,
    @SerializedName("allow_dialog")
    val isAllowDialog: Boolean = false,
    @SerializedName("show_guide")
    val isShowGuide: Boolean = false,
    @SerializedName("source_text")
    val sourceText: String? = null,
    @SerializedName("show_preview")
    val isShowPreview: Boolean = false,
    @SerializedName("auto_cancel")
    val isAutoCancel: Boolean = true
)
