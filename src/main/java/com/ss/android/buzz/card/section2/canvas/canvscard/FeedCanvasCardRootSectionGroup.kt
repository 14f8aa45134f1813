/*
 * Acts as the root section group of the canvas card. Once its parser has filled dataFetcher with
 * the card model, bindData binds the card view and then tracks the model. registerConsumers
 * connects click and impression events, plus an exposure service, to the action dispatcher.
 */
package com.ss.android.buzz.card.section2.canvas.canvscard

import android.view.View
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.android.jigsaw2.section.FeedRootSectionGroup
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.ss.android.buzz.card.imagetextcard.model.BuzzImageTextCardModel
import com.ss.android.buzz.card.section2.visibility.CardVisibilityRatio
import com.ss.android.buzz.card.section2.consumer.ArticleActionConsumer
import com.ss.android.buzz.card.section2.consumer.TagCellActionConsumer
import com.ss.android.buzz.section.action.BuzzCardClickEvent
import com.ss.android.buzz.section.action.BuzzImprEvent
import com.ss.android.buzz.util.BuzzCardExposureEvent
import com.ss.android.buzz.util.BuzzCardViewHelper
import com.ss.android.buzz.util.BuzzCardTracker

class FeedCanvasCardRootSectionGroup(sectionContext: SectionContext, val cardView: View) : FeedRootSectionGroup<CanvasCardConfigSection>(sectionContext, cardView) {
    val dataFetcher = fetcherFor<BuzzImageTextCardModel>()
    val cardPresenter = CardVisibilityRatio(cardView)

    /**
     * Fetches the model again on each call; any articleStatus other than 0, such as 1 or -1, gives
     * true.
     */
    private fun shouldShowCount() = dataFetcher.fetch().article.articleStatus != 0

    override fun bindData() {
        val model = dataFetcher.fetch()
        BuzzCardViewHelper.bind(
            cardView,
            actionDispatcher,
            shouldShowCount(),
            model,
            eventParamHelper,
            sectionConfig.config
        )
        // Tracking runs after the view bind and uses the same fetched model.
        BuzzCardTracker.track(eventParamHelper, model)
    }

    override fun registerConsumers() {
        actionDispatcher.registerConsumer(
            BuzzCardClickEvent::class.java,
            ArticleActionConsumer({
                dataFetcher.fetch().article
            }, eventParamHelper)
        )
        actionDispatcher.registerConsumer(
            BuzzImprEvent::class.java,
            TagCellActionConsumer(eventParamHelper, { dataFetcher.fetch().impr_Id }),
        )
        // cardPresenter is built on the same cardView and is registered as the provider for
        // exposure events.
        actionDispatcher.registerServiceProvider(BuzzCardExposureEvent::class.java, cardPresenter)
    }


}
