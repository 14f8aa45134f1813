/*
 * Root section for text poll cards. It wires actions to consumers when the view is created and
 * binds the card view from the current model. In onInitView it registers a consumer for clicks, a
 * consumer for impressions and a responder for exposure. The click and impression consumers get
 * lambdas that read the model through dataFetcher at event time. onBindView fetches that model,
 * binds the shared card view with a vote flag taken from articleStatus, and then reports the bind
 * to BuzzCardTracker.
 */
package com.ss.android.buzz.card.section2.textpoll.card

import android.view.View
import com.bytedance.i18n.android.feed.card.base.CardConfig
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.android.jigsaw2.helper.mContext
import com.bytedance.i18n.android.jigsaw2.section.FeedRootSectionGroup
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.ss.android.buzz.card.section2.visibility.CardVisibilityRatio
import com.ss.android.buzz.card.section2.consumer.ArticleActionConsumer
import com.ss.android.buzz.card.section2.consumer.TagCellActionConsumer
import com.ss.android.buzz.card.textpollcard.model.BuzzPollCardModel
import com.ss.android.buzz.section.action.BuzzCardClickEvent
import com.ss.android.buzz.section.action.BuzzImprEvent
import com.ss.android.buzz.util.BuzzCardExposureEvent
import com.ss.android.buzz.util.BuzzCardTracker
import com.ss.android.buzz.util.BuzzCardViewHelper

class FeedTextPollCardRootSectionGroup(sectionContext: SectionContext, val cardView: View) : FeedRootSectionGroup<FeedTextPollCardSection>(sectionContext, cardView) {
    /**
     * Built around the whole card view and registered in onInitView to answer
     * BuzzCardExposureEvent.
     */
    private val cardStateConsumer = CardVisibilityRatio(cardView)

    override fun onInitView() {
        // Passes a lambda rather than the article itself, so each click reads the model that is
        // bound at that moment, even after the card is reused for other data.
        actionDispatcher.registerConsumer(
            BuzzCardClickEvent::class.java,
            ArticleActionConsumer({ dataFetcher.fetch().article }, mContext)
        )
        actionDispatcher.registerConsumer(
            BuzzImprEvent::class.java,
            TagCellActionConsumer(mContext, { dataFetcher.fetch().impr_Id })
        )
        // Exposure events are answered by cardStateConsumer, using the same card view this group
        // was built with.
        actionDispatcher.registerResponder(BuzzCardExposureEvent::class.java, cardStateConsumer)
    }
    /**
     * Parsers fill this fetcher through bindData. It is only read when a lambda or method calls
     * fetch().
     */
    val dataFetcher = fetcherFor<BuzzPollCardModel>()

    override fun onBindView() {
        // This local name shadows the dataFetcher property. Inside onBindView it means the fetched
        // model, while hasPollVote still uses the property.
        val dataFetcher = dataFetcher.fetch() as BaseArticleCardModel
        // userStatus comes from hasPollVote. The section config is cast to CardConfig before it is
        // passed to the helper.
        BuzzCardViewHelper.bindCardView(
            cardView = cardView,
            dispatcher = actionDispatcher,
            userStatus = hasPollVote(),
            model = dataFetcher,
            eventParamHelper = mContext,
            config = sectionConfig.config as CardConfig
        )
        // Tracking runs after the card view is bound, with the same model.
        BuzzCardTracker.trackCardBind(mContext, dataFetcher)
    }

    /**
     * Any nonzero articleStatus counts as a vote. For example, 0 gives false, and 1 or -1 give
     * true.
     */
    private fun hasPollVote() = dataFetcher.fetch().article.articleStatus != 0
}
