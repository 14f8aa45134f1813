package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Event for a click on a guessed search suggestion. Every field is optional and defaults to null,
 * so callers set only what they have by named arguments.
 */
class GuessSearchClickEvent(
    @SerializedName("query")val query: String? = null,
    @SerializedName("rank")val rank: Int ?= null,
    @SerializedName("position")val position: String ?= null,
    @SerializedName("type")val type: String ?= null,
    @SerializedName("pre_group_id")val preGroupId: String ?= null
) : AsyncEvent() {
  override fun getEventName() = "guess_search_click"
}
