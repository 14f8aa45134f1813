package com.bytedance.i18n.business.topic.framework.model

/**
 * A scroll of the topic page's tabs, which moves its header background: the page and its offset.
 */
data class TopicBackgroundEvent(
    val position: Int,
    val positionOffset: Float
)
