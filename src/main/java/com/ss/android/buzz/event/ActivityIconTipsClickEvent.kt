/*
 * Statistics event activity_icon_tips_click carrying a URL, a category name and the festival
 * value. The festival value is serialized under the key activity_name.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class ActivityIconTipsClickEvent(
    @SerializedName("url") val url: String? = "",
    @SerializedName("category_name") val categoryName: String? = "",
    @SerializedName("activity_name") val festival: String? = ""
) : AsyncEvent() {
    override fun getEventName(): String = "activity_icon_tips_click"
}
