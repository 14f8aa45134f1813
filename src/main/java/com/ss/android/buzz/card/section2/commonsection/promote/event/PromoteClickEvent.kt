package com.ss.android.buzz.card.section2.commonsection.promote.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** Sent when the button of a card's promote entry is clicked. */
class PromoteClickEvent(
    @SerializedName("group_id")
    val groupId: Long
) : AsyncEvent() {
    override fun getEventName(): String = "promote_entry_click"
}
