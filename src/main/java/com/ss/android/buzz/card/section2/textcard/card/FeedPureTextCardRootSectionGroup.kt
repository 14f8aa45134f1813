/*
 * Root section for the text cards built by the binders in this package. Data arrives through
 * dataFetcher, which FeedPureTextCardDataHandler fills, and the config arrives as
 * FeedPureTextCardConfig. onInitView wires click and impression consumers and an exposure provider
 * into actionDispatcher. onBindView passes the current data, repost state and config to
 * BuzzCardViewHelper, then reports the data to BuzzCardTracker, so the data must be fetched before
 * binding.
 */
package com.ss.android.buzz.card.section2.textcard.card

import android.view.View
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.android.jigsaw2.section.FeedRootSectionGroup
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.ss.android.buzz.card.section2.consumer.ArticleActionConsumer
import com.ss.android.buzz.card.section2.consumer.TagCellActionConsumer
import com.ss.android.buzz.card.section2.visibility.CardVisibilityRatio
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel
import com.ss.android.buzz.section.action.BuzzCardClickEvent
import com.ss.android.buzz.section.action.BuzzImprEvent
import com.ss.android.buzz.util.BuzzCardExposureEvent
import com.ss.android.buzz.util.BuzzCardTracker
import com.ss.android.buzz.util.BuzzCardViewHelper

class FeedPureTextCardRootSectionGroup(
    sectionContext: SectionContext,
    private val cardView: View
) : FeedRootSectionGroup<FeedPureTextCardConfig>(
    sectionContext,
    cardView
) {

    val dataFetcher = fetcherFor<BuzzTextCardModel>()

    /**
     * Built over the whole card view and registered in onInitView as the provider for
     * BuzzCardExposureEvent.
     */
    private val cardTracker = CardVisibilityRatio(cardView)

    /**
     * Any nonzero articleStatus counts as reposted. The value is read again on each access, so it
     * follows the latest fetched data.
     */
    private val isReposted
        get() = dataFetcher.data.article.articleStatus != 0
    override fun onBindView() {
        BuzzCardViewHelper.bind(cardView, actionDispatcher, isReposted, dataFetcher.data, eventParamHelper, sectionConfig.config)
        BuzzCardTracker.track(eventParamHelper, dataFetcher.data)
    }

    override fun onInitView() {
        // 点击事件
        actionDispatcher.registerConsumer(
            BuzzCardClickEvent::class.java,
            ArticleActionConsumer({ dataFetcher.data.article }, eventParamHelper)
        )
        // The impression id is supplied by a lambda, like the article above. Each event therefore
        // reads the data bound at that moment, not the data present at registration.
        actionDispatcher.registerConsumer(
            BuzzImprEvent::class.java,
            TagCellActionConsumer(eventParamHelper) { dataFetcher.data.impr_Id }
        )
        actionDispatcher.registerServiceProvider(BuzzCardExposureEvent::class.java, cardTracker)
    }
}
