package com.ss.android.buzz.feed.framework.extend

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * Tells a feed's components that a view shown over the feed closed, so that they rebind its cards;
 * where a card itself was closed, it carries that card's item id.
 */
class FeedCloseAction(private val itemId: Long? = null) : HeloAction() {
    fun itemId(): Long? = itemId
}
