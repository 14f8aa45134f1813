package com.bytedance.i18n.ugc.bean

import com.google.gson.annotations.SerializedName

/**
 * The anchor of a challenge that a posting link carries in its action_param: the effects (sticker,
 * filter, style) that the post starts with.
 */
data class ChallengeAnchorInfo(
    @SerializedName("effect_list")
    val effectList: List<AnchorEffect> = emptyList()
) {
    data class AnchorEffect(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("icon_url")
        val iconUrl: String? = null,
        @SerializedName("practice_duration")
        val practiceDuration: Long? = null,
        @SerializedName("cover_url")
        val coverUrl: String? = null,
        @SerializedName("sdk_extra")
        val sdkExtra: String? = null
    )
}
