package com.ss.android.buzz.event.events

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** A user was blocked or unblocked, from the page that [position] names. */
class BlockUserEvent(
    @SerializedName("to_user_id") val toUserId: Long,
    @SerializedName("position") val position: String
) : AsyncEvent() {
    override fun getEventName(): String = "block_user"
}
