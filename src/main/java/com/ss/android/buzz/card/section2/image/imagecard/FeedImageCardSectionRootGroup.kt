/*
 * Binds the root section of an image card, whose BuzzImageCardModel is dispatched into dataFetcher
 * by ImageCardSectionProvider's parser. onInitView registers two action consumers and an exposure
 * service provider on actionDispatcher. onBindView passes the current model, the status flag and
 * the card config to BuzzCardViewHelper, then reports the model to BuzzCardTracker. Handlers fetch
 * the model when they run instead of keeping a copy.
 */
package com.ss.android.buzz.card.section2.image.imagecard

import android.view.View
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.android.jigsaw2.section.FeedRootSectionGroup
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.ss.android.buzz.card.imagecardv2.model.BuzzImageCardModel
import com.ss.android.buzz.card.section2.consumer.ArticleActionConsumer
import com.ss.android.buzz.card.section2.consumer.TagCellActionConsumer
import com.ss.android.buzz.card.section2.visibility.CardVisibilityRatio
import com.ss.android.buzz.section.action.BuzzCardClickEvent
import com.ss.android.buzz.section.action.BuzzImprEvent
import com.ss.android.buzz.util.BuzzCardExposureEvent
import com.ss.android.buzz.util.BuzzCardTracker
import com.ss.android.buzz.util.BuzzCardViewHelper

class FeedImageCardSectionRootGroup(sectionContext: SectionContext, cardView: View): FeedRootSectionGroup<ImageCardSectionConfig>(sectionContext, cardView) {

    /**
     * Public so ImageCardSectionProvider's parser can dispatch into it.
     */
    val dataFetcher: DataFetcher<BuzzImageCardModel> = fetcherFor()
    private val cardView = cardView

    private val cardPresenter = CardVisibilityRatio(cardView)

    /**
     * True for any non-zero articleStatus: 0 gives false, 2 gives true.
     */
    private fun isCardFlagSet(): Boolean {
        val articleInfo = dataFetcher.fetch().article
        return articleInfo.articleStatus != 0
    }

    override fun onBindView() {
        val model = dataFetcher.fetch()
        BuzzCardViewHelper.bind(
            cardView,
            actionDispatcher,
            isCardFlagSet(),
            model,
            eventParamHelper(this),
            sectionConfig.imageCardConfig
        )
        BuzzCardTracker.track(eventParamHelper(this), model)
    }

    override fun onInitView() {
        // Each lambda fetches again on every call, so consumers see the model dispatched last.
        actionDispatcher.registerConsumer(BuzzCardClickEvent::class.java, ArticleActionConsumer({ dataFetcher.fetch().article } , eventParamHelper(this)))
        actionDispatcher.registerConsumer(BuzzImprEvent::class.java, TagCellActionConsumer(eventParamHelper(this), { dataFetcher.fetch().impr_Id}))
        actionDispatcher.registerServiceProvider(BuzzCardExposureEvent::class.java, cardPresenter)
    }
}
