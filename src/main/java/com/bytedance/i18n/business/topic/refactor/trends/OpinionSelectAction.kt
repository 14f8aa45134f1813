package com.bytedance.i18n.business.topic.refactor.trends

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Sent on the topic page when the reader picks one option of an opinion topic. */
class OpinionSelectAction(val opinion: OpinionOption) : HeloAction()

/** One option of an opinion topic. */
class OpinionOption(val optionId: Long)
