package com.ss.android.buzz.card.lynx.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.card.lynx.model.BuzzLynxModel
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Stand-in for the binder of the dynamic UI engine's cards: the engine (outside code) is not in
 * this build, so each Lynx card is an empty card that takes no room in the feed.
 */
class BuzzLynxBinder(
    private val fragment: BuzzBaseFragment,
    private val eventParamHelper: EventParamHelper
) : JigsawItemViewBinder<BuzzLynxModel>() {
    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard = JigsawCard()
}
