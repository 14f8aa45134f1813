/*
 * Analytics event for a crop modification outcome, serialized with type, result and click source,
 * reported as "modify_crop_result".
 */
package com.ss.android.buzz.mediaviewer

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class ModifyCropResultEvent(
    @SerializedName("type") val type: String,
    @SerializedName("result") val result: String,
    @SerializedName("click_from") val clickFrom: String
) : AsyncEvent() {

    override fun eventName(): String {
        return "modify_crop_result"
    }
}
