/*
 * An app log event for the outcome of one sent message, whose constructor properties become JSON
 * keys through SerializedName. The three durations are mutable so that withDuration can overwrite
 * them from a GeckoOptConfig after the event is built.
 */
package com.bytedance.i18n.im.common

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * The result of sending one message, with how long its link preview, its send and the whole took
 * (ms, filled by withDuration).
 */
class LowLevelMachineOptRecyclerViewConfigImpl(
    @SerializedName("conversation_id") val conversationId: String?,
    @SerializedName("message_id") val messageId: String?,
    @SerializedName("chat_type") val chatType: String,
    @SerializedName("msg_id") val msgId: String,
    @SerializedName("uuid") val uuid: String?,
    @SerializedName("enter_from") val from: String?,
    @SerializedName("status") val status: String,
    @SerializedName("error_msg") val errorMsg: String?,
    @SerializedName("error_code") val errorCode: Int?,
    @SerializedName("link_duration") var linkDuration: Long,
    @SerializedName("send_duration") var sendDuration: Long,
    @SerializedName("total_duration") var totalDuration: Long,
    @SerializedName("error_type") val errorType: String?,
    @SerializedName("forbidden_type") val forbiddenType: Int?
) : AsyncEvent() {
    override fun getTagName() = "im_send_message_result"

    /**
     * Each duration is an end time minus its start: for example, linkStartTime 1000 and
     * linkEndTime 1250 give linkDuration 250. A null config leaves the durations passed to the
     * constructor. apply returns this same event, so the call can be chained.
     */
    fun withDuration(duration: GeckoOptConfig?): LowLevelMachineOptRecyclerViewConfigImpl = apply {
        if (duration != null) {
            linkDuration = duration.linkEndTime - duration.linkStartTime
            sendDuration = duration.sendEndTime - duration.sendStartTime
            totalDuration = duration.endTime - duration.createTime
        }
    }
}
