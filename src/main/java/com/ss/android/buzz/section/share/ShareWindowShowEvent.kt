/*
 * Analytics event named plummet_share_window_show, whose type is serialized under the key "type".
 */
package com.ss.android.buzz.section.share

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class ShareWindowShowEvent(
    @SerializedName("type")
    val type: String
) : AsyncEvent() {

    override fun eventName(): String = "plummet_share_window_show"
}
