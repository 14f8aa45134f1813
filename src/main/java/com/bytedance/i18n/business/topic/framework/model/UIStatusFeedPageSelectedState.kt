package com.bytedance.i18n.business.topic.framework.model

/**
 * The topic page's tab pager selected the page at position.
 */
data class UIStatusFeedPageSelectedState(
    val position: Int
)
