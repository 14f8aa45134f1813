package com.ss.android.application.app.notify.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Sent when a push image could not be fetched: the app's standby state at that moment.
 */
class AppStandbyEvent(
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("is_foreground")
    val isForeground: Int,
    @SerializedName("standby_bucket")
    val standbyBucket: Int,
    @SerializedName("is_background_restricted")
    val isBackgroundRestricted: Int
) : AsyncEvent() {
    override fun getEventName(): String = "push_app_standby"
}
