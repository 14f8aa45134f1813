/*
 * Statistic event for an emoji animation error, with a required type, message and integer id.
 */
package com.bytedance.i18n.business.topic.refactor.trends.events

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class EmojiAnimErrorEvent(
    @SerializedName("type") val type: String,
    @SerializedName("msg") val msg: String,
    @SerializedName("id") val id: Int
) : AsyncEvent() {
    override fun getEventName(): String {
        return "rd_topic_emoji_anim_error"
    }

    /**
     * Empty; it serves only as a target for companion extension functions.
     */
    companion object
}
