/*
 * Acts as the root section group for the PK mini card. It reads a BuzzTextCardModel through
 * modelFetcher, binds it to cardView with BuzzCardViewHelper, tracks it, and wires click,
 * impression and exposure handling into actionDispatcher. The consumers registered in initView
 * fetch the model lazily, so they act on whatever model the latest bind supplied. View lookups go
 * through a cache keyed by view id.
 */
package com.ss.android.buzz.card.section2.textcard.pkminicard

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

class FeedPkMiniCardRootSectionGroup(
    sectionContext: SectionContext,
    private val cardView: View
) : FeedRootSectionGroup<PkMiniCardSectionConfig>(sectionContext, cardView) {

    val modelFetcher = fetcherFor<BuzzTextCardModel>()

    private val cardHelper = CardVisibilityRatio(cardView)

    /**
     * Any nonzero articleStatus counts as available, and a status of 0 gives false. The model is
     * fetched again here rather than passed in.
     */
    private fun isMediaAvailable() =
        modelFetcher.fetch().article.articleStatus != 0

    /**
     * The view is bound before tracking runs, and both steps use the same fetched model.
     */
    override fun bindData() {
        val model = modelFetcher.fetch()
        BuzzCardViewHelper.bind(
            cardView,
            actionDispatcher,
            isMediaAvailable(),
            model,
            eventParamHelper,
            sectionConfig.config
        )
        BuzzCardTracker.track(eventParamHelper, model)
    }

    /**
     * The consumers take lambdas rather than captured values, so one registration keeps working as
     * the group is rebound to new models.
     */
    override fun initView() {
        actionDispatcher.registerConsumer(
            BuzzCardClickEvent::class.java,
            ArticleActionConsumer({ modelFetcher.fetch().article }, eventParamHelper)
        )

        actionDispatcher.registerConsumer(
            BuzzImprEvent::class.java,
            TagCellActionConsumer(eventParamHelper) { modelFetcher.fetch().impr_Id })
        // cardHelper, built on cardView, serves BuzzCardExposureEvent requests.
        actionDispatcher.registerServiceProvider(BuzzCardExposureEvent::class.java, cardHelper)
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Caches findViewById results by id. A null result is stored but looked up again on the next
     * call. When containerView is null, the method returns null and caches nothing.
     */
    override fun findViewCached(id: Int): View? {
        val map = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = map[id]
        if (view == null) {
            val container = containerView ?: return null
            view = container.findViewById(id)
            map[id] = view
        }
        return view
    }
}
