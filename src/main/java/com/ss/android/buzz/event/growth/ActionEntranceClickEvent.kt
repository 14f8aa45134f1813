package com.ss.android.buzz.event.growth

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** Reported as the activity entrance dialog's banner is seen or tapped, as the name says. */
class ActionEntranceClickEvent(
    @SerializedName("banner_id")
    @JvmField
    val bannerId: String,
    @SerializedName("source")
    @JvmField
    val source: String
) : AsyncEvent() {
    override fun getEventName(): String {
        return "action_entrance_click"
    }
}
