package com.ss.android.application.app.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * The outcome ("success" or "fail") of one profile step, named by type.
 */
class ProfileStatEvent(
    @SerializedName("type") val type: String,
    @SerializedName("result") val result: String
) : AsyncEvent() {
    override fun eventName(): String = "profile_stat"
}
