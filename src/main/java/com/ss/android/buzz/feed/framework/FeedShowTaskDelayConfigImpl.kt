package com.ss.android.buzz.feed.framework

import com.bytedance.i18n.di.ServiceBinding

/**
 * Whether a feed's refresh spinner goes back to a page's own offset once it is done.
 */
interface FeedFrameworkService {
    fun isProgressReturnOffsetEnabled(): Boolean

    fun isReturnOffsetEnabled(): Boolean = isProgressReturnOffsetEnabled()
}

/** The same service, under the name that the post tab takes it by. */
typealias FeedRefreshConfig = FeedFrameworkService

/** Off, so the spinner goes back to where it started. */
@ServiceBinding(value = FeedShowTaskDelayConfigImpl::class, service = FeedFrameworkService::class)
class FeedShowTaskDelayConfigImpl : FeedFrameworkService {
    override fun isProgressReturnOffsetEnabled(): Boolean = false

    fun isEnabled(): Boolean = isProgressReturnOffsetEnabled()
}
