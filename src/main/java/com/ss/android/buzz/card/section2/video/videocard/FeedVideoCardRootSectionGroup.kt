/*
 * Root section of the video card, which binds the card view from a BuzzVideoCardModel and routes
 * card events to consumers. FeedVideoCardDataParser fills dataFetcher with the model, and every
 * method here reads it through fetch() instead of keeping a copy. initView registers the click,
 * impression and exposure consumers on actionDispatcher. bindCard fills the view and records
 * tracking, and findViewById memoizes lookups made under containerView.
 */
package com.ss.android.buzz.card.section2.video.videocard

import android.view.View
import com.bytedance.i18n.android.feed.card.base.BuzzCardConfig
import com.bytedance.i18n.android.jigsaw2.helper.actionQuery
import com.bytedance.i18n.android.jigsaw2.section.FeedRootSectionGroup
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.ss.android.buzz.card.section2.visibility.CardVisibilityRatio
import com.ss.android.buzz.card.section2.consumer.ArticleActionConsumer
import com.ss.android.buzz.card.section2.consumer.TagCellActionConsumer
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.section.action.BuzzCardClickEvent
import com.ss.android.buzz.section.event.BuzzCardRefreshEvent
import com.ss.android.buzz.section.action.BuzzImprEvent
import com.ss.android.buzz.util.BuzzCardExposureEvent
import com.ss.android.buzz.util.BuzzCardViewHelper
import com.ss.android.buzz.util.BuzzCardTracker

class FeedVideoCardRootSectionGroup(
    sectionContext: SectionContext,
    val cardView:View
) : FeedRootSectionGroup<FeedVideoCardSectionState>(sectionContext,cardView) {

    /**
     * Created on the first findViewById call; it maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View?>? = null
    val dataFetcher = fetcherFor<BuzzVideoCardModel>(this)

    val cardPresenter = CardVisibilityRatio(cardView)

    /**
     * True for any nonzero articleStatus, so a status of 0 is the only value that gives false.
     */
    private fun isVideoPlayable(): Boolean {
        return (dataFetcher.fetch().article.articleStatus != 0)
    }

    override fun bindCard() {
        // The cast requires the config held in FeedVideoCardSectionState to be a BuzzCardConfig;
        // if it is not, it throws ClassCastException.
        BuzzCardViewHelper.bindCardView(cardView,actionDispatcher,
            isVideoPlayable(),dataFetcher.fetch(), actionQuery,
            sectionConfig.videoCardConfig as BuzzCardConfig)

        BuzzCardTracker.track(actionQuery,dataFetcher.fetch())
    }

    override fun initView() {
        // The lambdas call fetch() each time they run, so consumers see the model as it is at
        // event time, not as it was at registration.
        actionDispatcher.register(
            BuzzCardClickEvent::class.java,
            ArticleActionConsumer(
                fetchArticle = { dataFetcher.fetch().article },
                eventParamHelper = actionQuery,
                afterConsumedOperation = {actionDispatcher.dispatch(BuzzCardRefreshEvent())}
            )
        )
        actionDispatcher.register(BuzzImprEvent::class.java, TagCellActionConsumer(
            eventParamHelper = actionQuery,fetchImprId = { dataFetcher.fetch().impr_Id }))

        actionDispatcher.register(BuzzCardExposureEvent::class.java,cardPresenter)
    }


    override fun findViewById(id: Int): View? {
        if (this.viewCache == null) {
            this.viewCache = HashMap()
        }

        // A null result is stored too, but get then returns null, so the lookup is repeated on the
        // next call; nothing is cached while containerView is null.
        var view:View? = this.viewCache!!.get(id)
        if (view == null) {
            val container = this.containerView
            if (container == null) {
                return null
            }

            view = container.findViewById(id)
            this.viewCache!!.put(id, view)
        }

        return view
    }
}
