/*
 * Logs a tab banner being shown. Value is a plain constructor parameter, not a field, so it
 * reaches the event only through setExtraValue.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class TabBannerShowEvent(
    @SerializedName("type") val bannerType: String,
    value: String?
) : AsyncEvent() {

    init {
        setExtraValue(value)
    }

    override fun getEventName(): String {
        return "tab_banner_show"
    }
}
