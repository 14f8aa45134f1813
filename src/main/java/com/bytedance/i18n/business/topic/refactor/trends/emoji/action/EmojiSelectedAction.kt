package com.bytedance.i18n.business.topic.refactor.trends.emoji.action

import com.bytedance.i18n.business.topic.refactor.trends.model.TopicEmoji
import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Sent when the reader picks an emoji for the topic. */
class EmojiSelectedAction(val emoji: TopicEmoji) : HeloAction()
