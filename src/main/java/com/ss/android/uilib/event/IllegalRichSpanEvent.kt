package com.ss.android.uilib.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Logged when a post's rich text has a span that falls outside its text.
 */
class IllegalRichSpanEvent(
    @SerializedName("group_id")
    val groupId: Long
) : AsyncEvent() {
    override fun getEventName(): String = "illegal_rich_span"
}
