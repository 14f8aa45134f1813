/*
 * Event notification_tab_tip_click reports the tip type, which defaults to an empty string but
 * also accepts null.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 点击 通知tab tip
 */
class NotificationTabTipClickEvent(
    @SerializedName("type")
    val type: String? = ""
) : AsyncEvent() {

    override fun getEventName(): String {
        return "notification_tab_tip_click"
    }
}
