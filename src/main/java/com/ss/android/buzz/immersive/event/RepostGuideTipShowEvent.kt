/*
 * Describes the repost_guide_tip_show analytics event with enter_from, position and key strings.
 */
package com.ss.android.buzz.immersive.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * All three fields are nullable and default to "".
 */
class RepostGuideTipShowEvent(
        @SerializedName("enter_from") var enterFrom: String? = "",
        @SerializedName("position") var position: String? = "",
        @SerializedName("key") var key: String? = "") : AsyncEvent() {

    override fun getTagName(): String = "repost_guide_tip_show"
}
