package com.ss.android.buzz.home.banner.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * A home tab banner hides; value (the banner's id) goes on through setExtraValue.
 */
class TabBannerHideEvent(
    @SerializedName("reason") val reason: String,
    value: String?
) : AsyncEvent() {

    init {
        setExtraValue(value)
    }

    override fun getEventName(): String {
        return "tab_banner_hide"
    }
}
