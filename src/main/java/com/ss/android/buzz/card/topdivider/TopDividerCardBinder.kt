/*
 * Builds the view holder for the top divider card, picking a fixed-height layout or an empty
 * layout from the solidHeight flag given at construction. Binding only hands the model to the
 * holder, which shows nothing from it.
 */
package com.ss.android.buzz.card.topdivider

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.api.FeedItemViewBinder
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import world.social.group.video.share.R

@ServiceBinding(key = CanvasCardBinderKey::class)
class TopDividerCardBinder(private val solidHeight: Boolean) : FeedItemViewBinder<TopDividerCardModel, TopDividerCardViewHolder>() {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): TopDividerCardViewHolder {
        return createDividerViewHolder(inflater, parent)
    }

    override fun bindItem(holder: TopDividerCardViewHolder, item: TopDividerCardModel) {
        holder.bind(item)
    }

    fun createDividerViewHolder(inflater: LayoutInflater, parent: ViewGroup): TopDividerCardViewHolder {
        // Passing false for attachToRoot lets the parent supply layout parameters without
        // attaching the view, so the list attaches it itself.
        return TopDividerCardViewHolder(inflater.inflate(if (solidHeight) R.layout.feed_solid_height_top_divider else R.layout.feed_empty_top_divider, parent, false))
    }
}
