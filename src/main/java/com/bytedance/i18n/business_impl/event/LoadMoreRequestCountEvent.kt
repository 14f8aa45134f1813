/*
 * Asynchronous statistics event carrying one optional integer, serialized by Gson under the key
 * "value".
 */
package com.bytedance.i18n.business_impl.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class LoadMoreRequestCountEvent(
    @field:SerializedName("value")
    @JvmField
    val value: Int? = null
) : AsyncEvent() {

    /**
     * Fixed name identifying this event when reported.
     */
    override fun getEventName(): String {
        return "rd_request_count_with_loadmore"
    }
}
