package com.ss.android.buzz.profile.edit.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** How picking a new avatar or background ended: SUCCEEDED, CANCELED or ERROR. */
class ProfileImageEditEvent(
    @SerializedName("type") val type: String,
    @SerializedName("status") val status: String,
    @SerializedName("click_from") val clickFrom: String
) : AsyncEvent() {
    override fun eventName(): String = "profile_image_edit"
}
