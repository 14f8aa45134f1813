package com.bytedance.i18n.business.topic.general.service.model

/**
 * The feed's scroll state under the name that the feed component dispatches it by.
 */
typealias FeedScrollerAction = FeedScrollerStateItem
