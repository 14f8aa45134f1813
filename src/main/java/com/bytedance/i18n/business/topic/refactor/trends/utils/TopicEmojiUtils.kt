package com.bytedance.i18n.business.topic.refactor.trends.utils

import com.bytedance.i18n.business.topic.refactor.trends.model.TopicEmoji

object TopicEmojiUtils {
    /** The list with the entry of the emoji's id replaced by the emoji; a null list stays null. */
    fun updateEmojiInList(list: List<TopicEmoji>?, emoji: TopicEmoji): List<TopicEmoji>? =
        list?.map { if (it.id == emoji.id) emoji else it }
}
