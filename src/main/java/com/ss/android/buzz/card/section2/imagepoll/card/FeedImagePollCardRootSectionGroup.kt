/*
 * Root section of an image poll card: it holds the whole BuzzPollCardModel and wires card-level
 * events. onInitView registers consumers for click, impression and exposure events on
 * actionDispatcher. onBindView then binds the card view and records tracking from the fetched
 * model. The article and impr_Id lambdas read the fetcher only when they are invoked, so they use
 * the model current at that time rather than one captured at init.
 */
package com.ss.android.buzz.card.section2.imagepoll.card

import android.view.View
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.android.jigsaw2.section.FeedRootSectionGroup
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.ss.android.buzz.card.section2.consumer.ArticleActionConsumer
import com.ss.android.buzz.card.section2.consumer.TagCellActionConsumer
import com.ss.android.buzz.card.section2.visibility.CardVisibilityRatio
import com.ss.android.buzz.card.textpollcard.model.BuzzPollCardModel
import com.ss.android.buzz.section.action.BuzzCardClickEvent
import com.ss.android.buzz.section.action.BuzzImprEvent
import com.ss.android.buzz.util.BuzzCardExposureEvent
import com.ss.android.buzz.util.BuzzCardTracker
import com.ss.android.buzz.util.BuzzCardViewHelper

class FeedImagePollCardRootSectionGroup(
    sectionContext: SectionContext,
    private val cardView: View
) : FeedRootSectionGroup<FeedImagePollCardSection>(sectionContext, cardView) {

    val dataFetcher: DataFetcher<BuzzPollCardModel> = fetcherFor(this)

    private val pollCardActionHandler = CardVisibilityRatio(cardView)

    /**
     * Any articleStatus other than 0 counts as voted; for example 0 gives false and 1 gives true.
     */
    private fun hasPollVote(): Boolean {
        return dataFetcher.requireData().article.articleStatus != 0
    }

    override fun onInitView() {
        actionDispatcher.register(
            BuzzCardClickEvent::class.java,
            ArticleActionConsumer({ dataFetcher.requireData().article }, eventParamHelper(this))
        )
        actionDispatcher.register(
            BuzzImprEvent::class.java,
            TagCellActionConsumer(eventParamHelper(this)) { dataFetcher.requireData().impr_Id }
        )
        // Exposure events go to the CardVisibilityRatio built on the same cardView this group
        // renders.
        actionDispatcher.register(BuzzCardExposureEvent::class.java, pollCardActionHandler)
    }

    override fun onBindView() {
        val model = dataFetcher.requireData()
        BuzzCardViewHelper.bindCardView(
            cardView,
            actionDispatcher,
            hasPollVote(),
            model,
            eventParamHelper(this),
            sectionConfig.config
        )
        // Tracking runs after binding and uses the model instance read once at the start of this
        // method.
        BuzzCardTracker.track(eventParamHelper(this), model)
    }
}
