package com.ss.android.application.article.share.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** The share window offered after a save came up: where, in which theme, on which page and for which post. */
class ShareStatEvent(
    @SerializedName("share_button_location") val shareButtonLocation: String,
    @SerializedName("share_button_theme") val shareButtonTheme: String,
    @SerializedName("share_button_style") val shareButtonStyle: String,
    @SerializedName("group_id") val postId: Long
) : AsyncEvent() {
    override fun eventName(): String = "share_button_show"
}
