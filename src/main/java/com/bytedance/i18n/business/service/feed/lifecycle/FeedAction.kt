package com.bytedance.i18n.business.service.feed.lifecycle

/**
 * The feed's actions, under the name that the feed's components use.
 */
typealias FeedAction = com.ss.android.buzz.feed.action.FeedAction
