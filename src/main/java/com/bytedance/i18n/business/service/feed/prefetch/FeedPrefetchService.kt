package com.bytedance.i18n.business.service.feed.prefetch

import android.content.Context
import android.os.Bundle

/** Fetches the home feed ahead of its page. */
interface FeedPrefetchService {
    fun prefetch(context: Context, extras: Bundle?)
}
