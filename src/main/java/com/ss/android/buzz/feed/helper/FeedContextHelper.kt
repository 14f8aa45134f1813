package com.ss.android.buzz.feed.helper

import com.bytedance.i18n.android.feed.FeedContext

/** A feed's switches kept in its FeedContext. */
object FeedContextHelper {
    class AutoRefreshKey

    /** Whether the feed refreshes by itself when it is shown again; it does unless set off. */
    fun setAutoRefresh(context: FeedContext, autoRefresh: Boolean) = context.put(AutoRefreshKey::class.java, autoRefresh)
}
