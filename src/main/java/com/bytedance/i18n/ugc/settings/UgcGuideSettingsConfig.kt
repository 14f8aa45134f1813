package com.bytedance.i18n.ugc.settings

import com.google.gson.annotations.SerializedName

/**
 * guideEffectTypes are the effect types that mark a post as an effect post; showDuration is how
 * long, in ms, the guide popup stays.
 */
data class UgcGuideSettingsConfig(
    @SerializedName("guide_effect_types")
    val guideEffectTypes: List<String> = emptyList(),
    @SerializedName("show_duration")
    val showDuration: Long = 5300L
)
