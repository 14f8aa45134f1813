/*
 * Describes the repost_guide_card_click analytics event, carrying the entry source, the click
 * position and the group, impression and media ids.
 */
package com.ss.android.buzz.immersive.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Every field is nullable and has a default, so the event can be built with no arguments.
 */
class RepostGuideCardClickEvent(
        @SerializedName("enter_from") var enterFrom: String? = "",
        @SerializedName("click_position") var clickPosition: String? = "",
        @SerializedName("group_id") var groupId: Long? = 0,
        @SerializedName("impr_id") var imprId: Long? = 0,
        @SerializedName("media_id") var mediaId: Long? = 0) : AsyncEvent() {

    override fun getTagName(): String = "repost_guide_card_click"
}
