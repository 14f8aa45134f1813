/*
 * Records what happened at the clear-cache popup as an async event. Both the result and position
 * fields default to null when they are left out.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class ClearCachePopupResultEvent(
    /** "cancel"  "confirm"*/
    @SerializedName("result")val result: String? = null,
    /**"fixed"*/
    @SerializedName("position")val position: String? = null): AsyncEvent() {
    override fun getEventName() = "clear_cache_popup_result"

    companion object
}
