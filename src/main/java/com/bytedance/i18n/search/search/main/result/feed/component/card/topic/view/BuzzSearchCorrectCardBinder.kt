/*
 * Feed binder for the search correction card. createViewHolder inflates a layout without attaching
 * it to the parent and wraps it in a BuzzSearchCorrectCardHolder, which also receives the
 * SearchViewModel. bindItem passes each SearchCorrectCardModel to that holder.
 */
package com.bytedance.i18n.search.search.main.result.feed.component.card.topic.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.card.base.FeedItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawModelNode
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.search.main.result.feed.component.card.topic.model.SearchCorrectCardModel
import com.bytedance.i18n.service.ServiceImpl
import com.ss.android.buzz.card.api.BuzzCardType
import com.ss.android.buzz.feed.FeedViewHolder
import world.social.group.video.share.R

@ServiceImpl(service = BuzzCardType::class)
class BuzzSearchCorrectCardBinder(private val viewModelV2: SearchViewModel) : FeedItemViewBinder<FeedViewHolder, JigsawModelNode>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): FeedViewHolder {
        return createHolder(inflater, parent)
    }

    override fun bindItem(holder: FeedViewHolder, item: JigsawModelNode) {
        // The casts assume the holder came from createHolder and the node is a
        // SearchCorrectCardModel. Any other pairing throws ClassCastException.
        bindHolder(holder as BuzzSearchCorrectCardHolder, item as SearchCorrectCardModel)
    }

    fun bindHolder(holder: BuzzSearchCorrectCardHolder, item: SearchCorrectCardModel) {
        holder.bind(item)
    }

    fun createHolder(inflater: LayoutInflater, parent: ViewGroup): BuzzSearchCorrectCardHolder {
        // attachToRoot is false, so the feed list attaches the view itself while parent still
        // supplies the layout params.
        val view = inflater.inflate(R.layout.jc, parent, false)
        return BuzzSearchCorrectCardHolder(view, viewModelV2)
    }
}
