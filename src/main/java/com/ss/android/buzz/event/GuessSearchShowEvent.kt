/*
 * Shown-side counterpart of the guess search click event, with the same five optional fields and
 * serialized keys, all defaulting to null.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class GuessSearchShowEvent(
    @SerializedName("query")val query: String? = null,
    @SerializedName("rank")val rank: Int ?= null,
    @SerializedName("position")val position: String ?= null,
    @SerializedName("type")val type: String ?= null,
    @SerializedName("pre_group_id")val preGroupId: String ?= null
) : AsyncEvent() {
  override fun getEventName() = "guess_search_show"

  /**
   * Empty companion object. It adds no members but allows extensions on
   * GuessSearchShowEvent.Companion.
   */
  companion object
}
