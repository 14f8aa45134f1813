package com.bytedance.i18n.business.service.feed.data.preload

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.network.utils.NetworkUtils

@ServiceBinding(FeedPreloadChecker::class)
class FeedPreloadCheckerImpl : FeedPreloadChecker {
    /** A preload needs a network to load from. */
    override fun isPreloadNeeded(): Boolean = NetworkUtils.isNetworkAvailable()
}
