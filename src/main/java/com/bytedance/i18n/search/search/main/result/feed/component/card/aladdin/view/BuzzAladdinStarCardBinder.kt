/*
 * Creates and binds the star search card in the feed. createViewHolder inflates the card layout
 * and wraps it in an AladdinStarHolder that carries the binder's eventParamHelper. bindItem
 * narrows the generic holder and model to the star types, and all rendering is left to the
 * holder's bind.
 */
package com.bytedance.i18n.search.search.main.result.feed.component.card.aladdin.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.card.base.FeedItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawModelNode
import com.bytedance.i18n.search.search.main.result.feed.component.card.aladdin.model.AladdinStarCardModel
import com.bytedance.i18n.service.ServiceImpl
import com.ss.android.buzz.card.api.BuzzCardType
import com.ss.android.buzz.feed.FeedViewHolder
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

@ServiceImpl(service = BuzzCardType::class)
class BuzzAladdinStarCardBinder(val eventParamHelper: EventParamHelper) : FeedItemViewBinder() {

    override fun bindItem(holder: FeedViewHolder, item: JigsawModelNode) {
        // Both casts assume the holder came from createViewHolder and the node is an
        // AladdinStarCardModel; any other type throws ClassCastException.
        bindHolder(holder as AladdinStarHolder, item as AladdinStarCardModel)
    }

    override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup): FeedViewHolder {
        return createCardHolder(inflater, group)
    }

    fun bindHolder(holder: AladdinStarHolder, item: AladdinStarCardModel) {
        holder.bind(item)
    }

    fun createCardHolder(inflater: LayoutInflater, parent: ViewGroup): AladdinStarHolder {
        // With attachToRoot set to false, the parent only supplies layout params and attaching the
        // view is left to the caller.
        val view = inflater.inflate(R.layout.c0, parent, false)
        val eventParamHelper = this.eventParamHelper
        return AladdinStarHolder(view, eventParamHelper)
    }
}
