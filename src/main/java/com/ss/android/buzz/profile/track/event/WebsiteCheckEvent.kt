package com.ss.android.buzz.profile.track.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** Whether the server accepted the website saved with the profile. */
class WebsiteCheckEvent(
    @SerializedName("result") val result: String
) : AsyncEvent() {
    override fun eventName(): String = "website_check"
}
