package com.ss.android.buzz.feed.action

/**
 * Sent through a card's action dispatcher when the card's view is detached from the window.
 */
class ViewDetachedAction : FeedAction()
