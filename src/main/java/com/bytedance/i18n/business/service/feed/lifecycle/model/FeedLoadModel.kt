package com.bytedance.i18n.business.service.feed.lifecycle.model

import com.ss.android.buzz.feed.framework.base.MainFeedViewModel

/**
 * Hands a feed's components, before its first load, the place for the loader that they set up:
 * the feed loads through the loader that callback is given.
 */
class FeedLoadModel(val callback: Callback) {
    fun interface Callback {
        fun onLoaderCreated(loader: MainFeedViewModel)
    }
}
