/*
 * Describes the repost_guide_card_show analytics event with the entry source and the group,
 * impression and media ids.
 */
package com.ss.android.buzz.immersive.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Same fields as the click event except click_position. The ids default to 0.
 */
class RepostGuideCardShowEvent(
        @SerializedName("enter_from") var enterFrom: String? = "",
        @SerializedName("group_id") var groupId: Long? = 0,
        @SerializedName("impr_id") var imprId: Long? = 0,
        @SerializedName("media_id") var mediaId: Long? = 0) : AsyncEvent() {

    override fun getTagName(): String = "repost_guide_card_show"
}
