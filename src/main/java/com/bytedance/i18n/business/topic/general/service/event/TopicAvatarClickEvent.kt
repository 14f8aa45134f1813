/*
 * Async analytics event for topic avatar clicks; Gson writes the nullable topic id, which defaults
 * to 0, as topic_id.
 */
package com.bytedance.i18n.business.topic.general.service.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 话题头像点击事件
 *
 * 点击话题头像
 *
 * @property topicId 当前话题id
 */
class TopicAvatarClickEvent(@SerializedName("topic_id") val topicId: Long? = 0) : AsyncEvent() {

    override fun getEventName() = "rd_topic_avatar_click"
}
