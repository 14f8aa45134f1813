package com.ss.android.buzz.uggather.ug.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** Sent when a post's menu offers its promote entrance: the entrance, its title and its position. */
class PromoteThisContentEvent(
    @Transient private val name: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("position")
    val position: String
) : AsyncEvent() {
    override fun getEventName() = name
}
