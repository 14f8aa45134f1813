/*
 * Logs a tab banner click. The banner type is serialized as "type", while value is only handed to
 * setExtraValue during construction.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class TabBannerClickEvent(
    @SerializedName("type") val bannerType: String,
    value: String?
) : AsyncEvent() {

    init {
        setExtraValue(value)
    }

    override fun getEventName(): String {
        return "tab_banner_click"
    }
}
