/*
 * Same shape as the load-more event: one optional integer serialized as "value", reported under
 * its own event name.
 */
package com.bytedance.i18n.business_impl.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class RefreshRequestCountEvent(
    @field:SerializedName("value")
    @JvmField
    val value: Int? = null
) : AsyncEvent() {

    /**
     * Differs from the load-more event's name only in its suffix.
     */
    override fun getEventName(): String {
        return "rd_request_count_with_refresh"
    }
}
