package com.bytedance.i18n.ugc.postedit

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Sent when a picture is deleted on the pictures edit page.
 */
class PicturesEditDeleteClickEvent(
    @SerializedName("enter_from")
    val enterFrom: String
) : AsyncEvent() {
    override fun getEventName() = "pictures_edit_delete_click"
}
