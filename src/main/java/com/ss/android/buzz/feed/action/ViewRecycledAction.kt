package com.ss.android.buzz.feed.action

/**
 * Sent through a card's action dispatcher when the card's view is recycled by its list.
 */
class ViewRecycledAction : FeedAction()
