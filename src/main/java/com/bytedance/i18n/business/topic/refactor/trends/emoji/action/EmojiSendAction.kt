package com.bytedance.i18n.business.topic.refactor.trends.emoji.action

import com.bytedance.i18n.business.topic.refactor.trends.model.TopicEmoji
import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Sent when the reader's emoji is sent for the topic, so its effect plays. */
class EmojiSendAction(val emoji: TopicEmoji) : HeloAction()
