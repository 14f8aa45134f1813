package com.ss.android.buzz.eventbus

/** Asks the views that show the article with this group id to refresh. */
class RefreshEvent(val groupId: Long)
