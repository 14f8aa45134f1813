package com.bytedance.i18n.business.animation.afterpost

import com.google.gson.annotations.SerializedName

/** after_post_animation_config.json: whether the after-post animation is on, for which ids and title words. */
class AfterPostAnimationConfig(
    @SerializedName("enabled") private val enabled: Boolean = false,
    @SerializedName("shown_ids") private val shownIds: List<String>? = null,
    @SerializedName("keywords") private val keywords: List<String>? = null
) {
    fun isEnabled(): Boolean = enabled

    fun shownIds(): List<String> = shownIds ?: emptyList()

    fun keywords(): List<String>? = keywords
}
