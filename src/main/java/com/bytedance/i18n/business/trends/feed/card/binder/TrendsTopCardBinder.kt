/*
 * Creates the top trends card for a BuzzFeedHotwordsModel. Each TrendsTopJigsawCard gets the view
 * model and event helper shared across cards, its inflater and parent, and a root view provider
 * that wraps the top-card recycle layout obtained through ViewPreloader. A CardClassExtension
 * naming TrendsTopJigsawCard is added once, in the initializer, not per card.
 */
package com.bytedance.i18n.business.trends.feed.card.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.android.jigsaw.card.SimpleRootViewProvider
import com.bytedance.i18n.business.trends.feed.card.TrendsTopJigsawCard
import com.bytedance.i18n.business.trends.feed.card.viewmodel.TrendsCardViewModel
import com.bytedance.i18n.business.trends.feed.extension.CardClassExtension
import com.bytedance.i18n.business.trends.feed.model.BuzzFeedHotwordsModel
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

@ServiceBinding(CanvasCardBinderKey::class)
class TrendsTopCardBinder constructor(
    private val viewModel: TrendsCardViewModel,
    private val eventParamHelper: EventParamHelper
) : JigsawItemViewBinder<BuzzFeedHotwordsModel>() {
    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        return TrendsTopJigsawCard(eventParamHelper, viewModel).also {
            // Attaching must come before the layout lookup below, which reads it.inflater() and
            // uses the same parent.
            it.attachInflater(inflater)
            it.attachParent(parent)
            // The root layout is taken from the view preloader when one is ready.
            val rootViewProvider = SimpleRootViewProvider(
                ViewPreloader.obtainLayoutView(
                    it.inflater(),
                    R.layout.trends_topicgeneral_jigsaw_trends_top_recycle_layout,
                    parent
                )
            )
            it.setRootViewProvider(rootViewProvider)
        }
    }

    /**
     * One binder adds this extension only once, however many cards it later creates.
     */
    init {
        addExtension(CardClassExtension(TrendsTopJigsawCard::class.java))
    }
}
