package com.bytedance.i18n.business.topic.framework.model

/**
 * The load status of the topic page: 1 once loaded, -1 on an error.
 */
data class TopicStatusEvent(
    val status: Int
)
