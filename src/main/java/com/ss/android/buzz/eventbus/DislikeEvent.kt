package com.ss.android.buzz.eventbus

/**
 * Posted on the EventBus when the user has disliked an item; isSubscribed tells whether the
 * sheet's page position flags a followed author.
 */
class DislikeEvent(val itemId: Long, val groupId: Long, val isSubscribed: Boolean)
