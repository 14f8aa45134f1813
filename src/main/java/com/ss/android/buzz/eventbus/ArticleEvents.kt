package com.ss.android.buzz.eventbus

object ArticleEvents {
    /** An article's repost count changed. */
    class RepostCountUpdateEvent(val groupId: Long, val itemId: Long, val count: Long, val fromUgc: Boolean)
}
