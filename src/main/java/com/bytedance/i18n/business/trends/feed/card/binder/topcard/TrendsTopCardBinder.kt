/*
 * Binds a TrendsTopCard through a single section binder keyed to the TrendsTopCardHolder class.
 * Each holder is built with the view model and event params passed in, so it shares the view model
 * that TrendsFeedComponent creates, refreshes and observes for hot words.
 */
package com.bytedance.i18n.business.trends.feed.card.binder.topcard

import android.view.LayoutInflater
import android.view.ViewGroup

import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.business.trends.feed.card.TrendsTopCard
import com.bytedance.i18n.business.trends.feed.card.repository.TrendsTopViewModel
import com.bytedance.i18n.service.ServiceImpl
import com.ss.android.buzz.card.api.BuzzCardType
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * This class binds TrendsTopCard object to card holder
 */
@ServiceImpl(service = BuzzCardType::class)
class TrendsTopCardBinder(
    private val viewModel: TrendsTopViewModel,
    private val eventParamHelper: EventParamHelper
) : JigsawItemViewBinder<TrendsTopCard>() {
    init {
        addSectionBinder(
            TrendsTopSectionBinder(
                TrendsTopCardHolder::class.java
            )
        )
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        // The inflater and parent are handed to the holder after construction, in the same way as
        // in PKCardBinder.
        return TrendsTopCardHolder(eventParamHelper, viewModel).apply {
            setInflater(inflater)
            setParent(parent)
        }
    }
}
