package com.ss.android.buzz.feed.framework.event

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * An event about a post that the feed framework hands to a card's sections through the card's
 * action dispatcher, where a section observes it by this class.
 */
abstract class FeedFrameworkEvent : HeloAction()
