/*
 * Logs that the search box was shown. Position and category name are nullable, default to null,
 * and are serialized under their snake_case keys.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class SearchBoxShowEvent(
    /**
     * fixed
     */
    @SerializedName("position")val position: String? = null,
    /**
     * ”homepage_follow“  “homepage_hot“ 对应的tab名称
     */
    @SerializedName("category_name")val categoryName: String? = null
): AsyncEvent() {
    override fun getEventName() = "search_box_show"

}
