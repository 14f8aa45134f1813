package com.bytedance.i18n.business.service.feed.lifecycle.event

/**
 * Tells a feed's components that a load is about to be asked for: isRefresh for the newest page,
 * false for more. The params that they put here go with the load's request.
 */
class FeedRefreshEvent(val isRefresh: Boolean) {
    val params: MutableMap<String, String> = mutableMapOf()
}
