/*
 * Binds the root view of a dynamic sticker card. On each bind it passes the view, dispatcher, card
 * data, event context and config to BuzzCardViewHelper, then records the card with
 * BuzzCardTracker. onInitView registers click and impression consumers and an exposure query
 * handler on the action dispatcher. The consumers get lambdas, so they read dataFetcher when they
 * run rather than when they are registered. Child views are cached by id in a map that is created
 * on first use.
 */
package com.ss.android.buzz.card.section2.dynamicsticker.dynamicstickercard

import android.view.View
import com.bytedance.i18n.android.feed.card.base.BaseCardConfig
import com.bytedance.i18n.android.jigsaw2.helper.eventContextOf
import com.bytedance.i18n.android.jigsaw2.section.FeedRootSectionGroup
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.ss.android.buzz.card.section2.consumer.ArticleActionConsumer
import com.ss.android.buzz.card.section2.consumer.TagCellActionConsumer
import com.ss.android.buzz.card.section2.dynamicsticker.model.BuzzDynamicStickerCardModel
import com.ss.android.buzz.card.section2.visibility.CardVisibilityRatio
import com.ss.android.buzz.section.action.BuzzCardClickEvent
import com.ss.android.buzz.section.action.BuzzImprEvent
import com.ss.android.buzz.util.BuzzCardExposureEvent
import com.ss.android.buzz.util.BuzzCardTracker
import com.ss.android.buzz.util.BuzzCardViewHelper

class FeedDynamicStickerCardRootSectionGroup(sectionContext: SectionContext, cardView: View) :
    FeedRootSectionGroup<DynamicStickerCardSection>(sectionContext, cardView) {
    /**
     * Typed to the whole card model and filled by DynamicStickerCardDataParser. Every read in this
     * class uses data() rather than dataOrNull().
     */
    val dataFetcher = fetcherFor<BuzzDynamicStickerCardModel>(this)

    private val stickerHelper = CardVisibilityRatio(cardView)

    private val cardView = cardView

    private var viewCache: HashMap<Int, View>? = null

    override fun onBindView() {
        BuzzCardViewHelper.bind(
            cardView,
            actionDispatcher,
            hasStickerItems(),
            dataFetcher.data(),
            eventContextOf(this),
            sectionConfig.config as BaseCardConfig
        )

        BuzzCardTracker.track(eventContextOf(this), dataFetcher.data())
    }

    override fun onInitView() {
        actionDispatcher.registerConsumer(BuzzCardClickEvent::class.java, ArticleActionConsumer({
            dataFetcher.data().article
        }, eventContextOf(this)))

        actionDispatcher.registerConsumer(BuzzImprEvent::class.java, TagCellActionConsumer(eventContextOf(this), {
            dataFetcher.data().impr_Id
        }))
        actionDispatcher.registerQueryHandler(BuzzCardExposureEvent::class.java, stickerHelper)
    }

    /**
     * Any articleStatus other than 0 counts as having items. For example, status 0 gives false and
     * status 2 gives true.
     */
    private fun hasStickerItems(): Boolean {
        return dataFetcher.data().article.articleStatus != 0
    }

    /**
     * Creates the map on the first call. On a miss it looks the id up under containerView and
     * stores the result, so later calls for that id skip findViewById. If containerView is null it
     * returns null and caches nothing.
     */
    override fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }

        var view: View? = viewCache?.get(id)

        if (view == null) {
            containerView ?: return null
            view = containerView!!.findViewById<View>(id)
            viewCache?.put(id, view)
        }
        return view
    }
}
