/*
 * Event reported as rd_ugc_page_enter with the current page and a nullable previous page,
 * serialized as curr_page and from_page.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 页面打点
 */
class PageEnterEvent (
    @SerializedName("from_page")
    val fromPage: String?,
    @SerializedName("curr_page")
    val currPage: String
) : AsyncEvent() {
    override fun getEventName(): String = "rd_ugc_page_enter"
}
