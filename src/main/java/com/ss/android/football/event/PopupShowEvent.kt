/*
 * AsyncEvent whose three fields are all required and non-null; category is serialized as
 * article_category, and canShow as a Boolean under can_show.
 */
package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PopupShowEvent(
    @SerializedName("page_name") val pageName: String,
    @SerializedName("can_show") val canShow: Boolean,
    @SerializedName("article_category") val category: String
): AsyncEvent() {
    override fun eventName() = "rd_football_popup_show"
}
