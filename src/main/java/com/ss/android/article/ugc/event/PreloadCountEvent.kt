/*
 * Describes one preload step for event rd_ugc_preload_count: opportunity, module key and step type
 * are required, while count, remove count and duration are nullable and default to null, so a step
 * passes only the measures it has.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PreloadCountEvent(
    @SerializedName("opportunity")
    val opportunity: String,
    @SerializedName("module_key")
    val moduleKey: String,
    @SerializedName("step_type")
    val stepType: String,
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("remove_count")
    val removeCount: Int? = null,
    @SerializedName("duration")
    val duration: Long? = null
) : AsyncEvent() {
    override fun eventName() = "rd_ugc_preload_count"
}
