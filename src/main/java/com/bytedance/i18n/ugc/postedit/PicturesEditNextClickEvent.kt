package com.bytedance.i18n.ugc.postedit

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Sent when next is tapped on the pictures edit page.
 */
class PicturesEditNextClickEvent(
    @SerializedName("enter_from")
    val enterFrom: String
) : AsyncEvent() {
    override fun getEventName() = "pictures_edit_next_click"
}
