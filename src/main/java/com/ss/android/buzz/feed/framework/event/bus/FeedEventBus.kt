package com.ss.android.buzz.feed.framework.event.bus

import org.greenrobot.eventbus.EventBus

/**
 * The bus that the feed's cards and lists share for changes to a post (likes, comments, votes).
 */
object FeedEventBus {
    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }
}
