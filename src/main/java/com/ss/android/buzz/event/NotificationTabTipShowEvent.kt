/*
 * Event notification_tab_tip_show reports the tip type, which defaults to an empty string but also
 * accepts null.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 展示 通知tab tip
 */
class NotificationTabTipShowEvent(
    @SerializedName("type")
    val type: String? = ""
) : AsyncEvent() {

    override fun getEventName(): String {
        return "notification_tab_tip_show"
    }
}
