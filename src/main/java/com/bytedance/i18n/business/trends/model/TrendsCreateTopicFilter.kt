package com.bytedance.i18n.business.trends.model

/**
 * The row of the trends list that offers to create a topic.
 */
class TrendsCreateTopicFilter : TrendsBaseModel()
