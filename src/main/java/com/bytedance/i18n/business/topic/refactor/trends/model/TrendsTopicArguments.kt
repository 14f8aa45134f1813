package com.bytedance.i18n.business.topic.refactor.trends.model

/**
 * What the trends topic config hands its widget: how the page was entered (2 in pin mode, 1 for a
 * topic with a new background, else 0) and the topic's tab type.
 */
class TrendsTopicArguments(
    val queryRelatedPToastType: Int = 0,
    val topicTabType: Int? = null
) {
    /** The entry kind, under the name the widget reads it by. */
    val sourceType: Int get() = queryRelatedPToastType

    /** The tab type, under the name the widget reads it by. */
    val topicType: Int? get() = topicTabType
}
