package com.ss.android.buzz.immersive.event

import com.google.gson.annotations.SerializedName

/** The viewer's sound was switched: 1 muted, 0 on. */
class ImmersiveVoiceEvent(@SerializedName("is_mute") val isMute: Int, @SerializedName("source") val source: String?) : ImmersiveBaseEvent() {
    override fun getTagName(): String = "immersive_voice_click"
}

/** How long the viewer was stayed on, and over how many slides, when it is hidden. */
class ImmersiveImpressionEvent(
    @SerializedName("group_id") val groupId: Long,
    @SerializedName("slide_count") val slideCount: Int,
    @SerializedName("stay_time") val stayTime: Long,
    @SerializedName("impr_id") val imprId: Long,
    @SerializedName("enter_from") val enterFrom: String?,
    @SerializedName("category_name") val categoryName: String?
) : ImmersiveBaseEvent() {
    override fun getTagName(): String = "immersive_viewer_impression"
}
