/*
 * Event for a tab click, carrying the category id and the click type, reported under type.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class TabClickEvent(
    @SerializedName("category_id") val categoryId: String,
    @SerializedName("type") val mClickType: String
) : AsyncEvent() {
  override fun getEventName(): String = "tab_click"

  /**
   * Empty companion object that allows extensions on TabClickEvent.Companion.
   */
  companion object
}
