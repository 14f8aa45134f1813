/*
 * Logs a tab banner being shut. The type field is serialized, and the nullable value is passed to
 * setExtraValue in init.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class TabBannerShutEvent(
    @SerializedName("type") val bannerType: String,
    value: String?
) : AsyncEvent() {

    init {
        setExtraValue(value)
    }

    override fun getEventName(): String {
        return "tab_banner_shut"
    }
}
