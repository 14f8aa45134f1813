package com.ss.android.buzz.eventbus

/**
 * Posted on the event bus when an article has been deleted; shouldRemove tells lists to take
 * its card out.
 */
class ArticleDeleteEvent(val groupId: Long, val itemId: Long, val shouldRemove: Boolean = true) {
    val articleId: Long
        get() = groupId
}
