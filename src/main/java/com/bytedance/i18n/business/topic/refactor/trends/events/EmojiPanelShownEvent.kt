/*
 * Statistic event for the emoji panel being shown in a topic, requiring both the topic id and the
 * topic name as non-null strings.
 */
package com.bytedance.i18n.business.topic.refactor.trends.events

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class EmojiPanelShownEvent(
    @SerializedName("topic_id") val topicId: String,
    @SerializedName("topic_name") val topicName: String) : AsyncEvent() {
    override fun getEventName(): String {
        return "topic_emoji_panel_show"
    }
}
