package com.bytedance.i18n.business.topic.refactor.trends.model

/** The emojis that fly up together in one round of the emoji animation. */
class TopicEmojiGroup(val emojis: List<TopicEmoji>)
