/*
 * Step result event whose seven fields Gson writes under snake_case keys; report() fills the
 * nullable optimized with 1 or 0, and error_msg stays null unless given.
 */
package com.bytedance.i18n.ugc.event.tech

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class TosStepResultEvent(
    @SerializedName("scene") val scene: String,
    @SerializedName("media_count") val mediaCount: Int,
    @SerializedName("publish_type") val publishType: String,
    @SerializedName("action_type") val actionType: String,
    @SerializedName("duration_ms") val durationMs: Long,
    @SerializedName("error_msg") val errorMsg: String?,
    @SerializedName("optimized") val optimized: Int?
) : AsyncEvent() {
    override fun eventName() = "rd_tos_step_result" // 埋点名固定
}
