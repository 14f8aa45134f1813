package com.ss.android.buzz.eventbus

/** Posted on the event bus when an article was reported; isVisible false hides it from the lists. */
class ArticleEvent(val groupId: Long, val itemId: Long, val isVisible: Boolean)
