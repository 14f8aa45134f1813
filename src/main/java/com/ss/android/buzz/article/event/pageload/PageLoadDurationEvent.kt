package com.ss.android.buzz.article.event.pageload

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * How long the user waited, in milliseconds, for the next page of a feed after scrolling to its end.
 */
class PageLoadDurationEvent(
    @SerializedName("category_name") val categoryName: String,
    @SerializedName("duration") val duration: Long
) : AsyncEvent() {
    override fun getEventName(): String = "page_load_duration"
}
