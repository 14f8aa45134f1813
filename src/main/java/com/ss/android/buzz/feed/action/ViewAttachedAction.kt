package com.ss.android.buzz.feed.action

/**
 * Sent through a card's action dispatcher when the card's view is attached to the window.
 */
class ViewAttachedAction : FeedAction()
