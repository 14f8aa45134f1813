/*
 * For one category and alias pair, appends a related-trending tail to the last page of a topic
 * feed. The tail is either the trending card itself or a button carrying the card's more-button
 * URL, depending on the service's display mode. A chain of early returns leaves the result
 * untouched for inner-forum hosts, trends-param requests, lists that already have a tail, pages
 * with more to load and empty lists. After appending, refreshFeed gives the host's feed context a
 * no-more-footer function that returns false.
 */
package com.bytedance.i18n.android.feed.engine.interceptor.engine

import com.bytedance.i18n.android.feed.setEnableNoMoreFooterFunction
import com.bytedance.i18n.android.jigsaw.engine.BaseEngineInterceptor
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.bytedance.i18n.business.service.card.trending.RelatedTrendingCardService
import com.bytedance.i18n.business.topic.refactor.trends.TopicTrendsService
import com.bytedance.i18n.business.trends.service.PKTrendsService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.feed.data.BuzzRelatedTrendingModel
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.topic.TrendsTopicButtonTailModel

class TopicDetailFeedStreamInterceptor(val feedHost: FeedFragment?) : BaseEngineInterceptor() {

    override fun interceptorName(): String = "TopicDetailFeedStreamInterceptor"

    override fun intercept(
        queryContext: ProviderRequestParam,
        key: EngineRequest,
        engineResult: CardDataList
    ): CardDataList {
        // Every other category or alias falls through to the final return with the list unchanged.
        if (key.coreParam.category == "392") {
            val categoryAlias = key.coreParam.secondaryKeyMap?.get("category_alias")
            if (categoryAlias == "3921") {
                // A missing host or missing arguments count as 0, so the tail logic still runs.
                if ((feedHost?.arguments?.getInt("inner_forum_type", 0) ?: 0) == 1) {
                    return engineResult
                } else {
                    val trendsService = ClassRegistry.get(TopicTrendsService::class.java, 129, 1)
                    if (trendsService.isTrendsParam(key.coreParam)) {
                        return engineResult
                    }

                    // This stops a second tail when the interceptor sees a list that already has
                    // one. setAppended(true) below is what marks the trending card for this check.
                    if (engineResult.cardModels.any {
                            it is TrendsTopicButtonTailModel || (it is BuzzRelatedTrendingModel && it.isAppended())
                        }
                    ) {
                        return engineResult
                    }

                    val pkTrendsService = ClassRegistry.get(PKTrendsService::class.java, 125, 2)
                    if (!pkTrendsService.config().isEnabled()) {
                        // When the PK trends config is disabled, only the first card with cellType
                        // 430 is removed, and nothing is appended.
                        engineResult.cardModels.firstOrNull { it.cellType.toInt() == 430 }
                            ?.let { engineResult.cardModels.remove(it) }
                        return engineResult
                    }

                    // The tail only goes after the final page. While hasMore is true, later pages
                    // will follow.
                    if (engineResult.extendStatus.hasMore()) {
                        return engineResult
                    }

                    if (engineResult.cardModels.size == 0) {
                        return engineResult
                    }

                    val mode = ClassRegistry.get(RelatedTrendingCardService::class.java, 162, 1).displayMode()
                    val trending = ClassRegistry.get(RelatedTrendingCardService::class.java, 162, 1).trendingCardModel() as? BuzzRelatedTrendingModel
                    // && binds tighter than ||, so this reads as (mode is neither 1 nor 2) or
                    // trending is null. A card that is not a BuzzRelatedTrendingModel also becomes
                    // null through the as? cast.
                    if (mode != 1 && mode != 2 || trending == null) {
                        return engineResult
                    } else if (mode == 1) {
                        // In mode 1, a trending card with two items is not appended, and the
                        // footer function is left as it was.
                        if (trending.trendItems().size >= 3) {
                            trending.setAppended(true)
                            engineResult.cardModels.add(trending)
                            refreshFeed()
                        }
                    } else if (mode == 2) {
                        val button = TrendsTopicButtonTailModel()
                        // The URL is null if any link in the chain is missing, and it is passed to
                        // the button as is.
                        val url = trending.moduleInfo?.tail?.moreButton?.openUrl
                        button.setOpenUrl(url)
                        engineResult.cardModels.add(button)
                        refreshFeed()
                    }
                }
            }
        }
        return engineResult
    }

    /**
     * Does nothing when the host or its feed context is null.
     */
    private fun refreshFeed() {
        feedHost?.feedContext()?.setEnableNoMoreFooterFunction { false }
    }
}
