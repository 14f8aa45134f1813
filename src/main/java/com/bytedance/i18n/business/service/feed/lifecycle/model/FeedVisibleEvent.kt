package com.bytedance.i18n.business.service.feed.lifecycle.model

/**
 * Tells a feed's components that a load of the feed has ended and the feed shows its result;
 * isLoaded is false when the load brought nothing.
 */
class FeedVisibleEvent(val isLoaded: Boolean) {
    val isVisible: Boolean get() = isLoaded
}
