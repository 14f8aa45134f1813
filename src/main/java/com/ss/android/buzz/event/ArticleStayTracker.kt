package com.ss.android.buzz.event

/** Remembers when the user last left each post's page, by the post's item id. */
object ArticleStayTracker {
    private val exitTimes = mutableMapOf<Long, Long>()

    /** Records that the page of the post itemId was left at exitTime; nothing when it showed no post. */
    fun onExit(itemId: Long?, exitTime: Long) {
        itemId ?: return
        synchronized(exitTimes) { exitTimes[itemId] = exitTime }
    }
}
