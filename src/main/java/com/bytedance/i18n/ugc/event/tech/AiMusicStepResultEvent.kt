/*
 * Result event for one action step: Gson writes each field under its snake_case key, and error_msg
 * stays null unless report() gets a message.
 */
package com.bytedance.i18n.ugc.event.tech

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 音乐相关功能步骤结果监控
 *
 */
class AiMusicStepResultEvent(
    @SerializedName("action_type") val actionType: String,
    @SerializedName("duration_ms") val duration: Long,
    @SerializedName("error_msg") val errorMsg: String?
) : AsyncEvent() {
    override fun eventName() = "rd_ai_music_step_result" // 埋点名固定
}
