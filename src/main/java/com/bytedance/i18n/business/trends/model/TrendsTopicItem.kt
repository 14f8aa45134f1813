package com.bytedance.i18n.business.trends.model

/**
 * A topic row of the trends list.
 */
class TrendsTopicItem(val topic: BuzzHotWordsData) : TrendsBaseModel()
