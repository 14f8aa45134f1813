package com.bytedance.i18n.business.service.feed.data

import com.bytedance.i18n.di.ServiceBinding

/**
 * A feed whose first page can be loaded before its page opens.
 */
interface IFeedPreloadProvider {
    fun preload()
}

/**
 * Runs feed preloads for pages that are about to open.
 */
interface IFeedPreloadService {
    fun preload(provider: IFeedPreloadProvider)
}

@ServiceBinding(IFeedPreloadService::class)
class FeedPreloadService : IFeedPreloadService {
    override fun preload(provider: IFeedPreloadProvider) = provider.preload()
}
