/*
 * Logs a tab banner that failed to show, with a required reason string serialized under "reason".
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class TabBannerFailShowEvent(
    @SerializedName("reason") val reason: String
) : AsyncEvent() {

    override fun getEventName(): String {
        return "tab_banner_fail_show"
    }
}
