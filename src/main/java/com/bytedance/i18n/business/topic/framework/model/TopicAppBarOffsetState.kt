package com.bytedance.i18n.business.topic.framework.model

/**
 * The topic page's app bar moved: its vertical offset, 0 when fully expanded and negative as it
 * collapses.
 */
data class TopicAppBarOffsetState(
    val offset: Int
)
