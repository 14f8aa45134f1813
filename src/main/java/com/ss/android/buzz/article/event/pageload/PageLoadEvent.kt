package com.ss.android.buzz.article.event.pageload

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * How far the user read a feed before leaving it: the pages that loaded at its end, and the times
 * its scrolling stopped.
 */
class PageLoadEvent(
    @SerializedName("category_name") val categoryName: String,
    @SerializedName("page_load_count") val pageLoadCount: Int,
    @SerializedName("scroll_stop_count") val scrollStopCount: Int
) : AsyncEvent() {
    override fun getEventName(): String = "page_load"
}
