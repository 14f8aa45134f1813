/*
 * Statistic event with the same three required fields as the emoji effect event, but named
 * topic_emoji_click.
 */
package com.bytedance.i18n.business.topic.refactor.trends.events

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class EmojiShownEvent(
    @SerializedName("topic_id") val topicId: String,
    @SerializedName("topic_name") val topicName: String,
    @SerializedName("emoji_type") val emojiType: Int) : AsyncEvent() {
    override fun getEventName(): String {
        return "topic_emoji_click"
    }
}
