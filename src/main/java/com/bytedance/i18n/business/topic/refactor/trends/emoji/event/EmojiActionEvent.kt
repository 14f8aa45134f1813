package com.bytedance.i18n.business.topic.refactor.trends.emoji.event

import com.bytedance.i18n.business.topic.refactor.trends.model.TopicEmoji
import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The user sent an emoji reaction to a topic, whose page then plays the emoji's effect.
 */
class EmojiActionEvent(val topicId: Long, val emoji: TopicEmoji) : HeloAction()
