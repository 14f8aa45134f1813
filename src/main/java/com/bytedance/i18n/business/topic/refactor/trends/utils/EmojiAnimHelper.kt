package com.bytedance.i18n.business.topic.refactor.trends.utils

import com.bytedance.i18n.business.topic.refactor.trends.model.TopicEmoji
import com.bytedance.i18n.business.topic.refactor.trends.model.TopicEmojiGroup
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.settings.TrendsTopicSettings

/** Whether the emojis of a trends topic fly up over its page, and in which rounds. */
object EmojiAnimHelper {
    fun isEmojiAnimEnabled(isSpecialTopic: Boolean): Boolean =
        ClassRegistry.require(TrendsTopicSettings::class.java).getEmojiBarConfig(isSpecialTopic).isEmojiAnimEnabled()

    /** One round per emoji, the most chosen first; emojis without an icon are left out. */
    fun toAnimEmojis(emojis: List<TopicEmoji>): List<TopicEmojiGroup> =
        emojis.filter { !it.iconUrl.isNullOrEmpty() }.sortedByDescending { it.count }.map { TopicEmojiGroup(listOf(it)) }
}
