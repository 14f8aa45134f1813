package com.bytedance.i18n.business.service.feed.lifecycle.model

/**
 * Tells the components of a feed whether the feed is now shown to the user.
 */
class FeedStateEvent(val isVisible: Boolean) {
    /** Whether the feed is active: shown to the user. */
    val isActive: Boolean get() = isVisible
}
