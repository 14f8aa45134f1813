/*
 * A feed card binder for GIF cards, published as a BuzzCardType service implementation on top of
 * the impression-tracking binder base. createHolder inflates the card layout and wraps it in a
 * GifCardViewHolder, along with a fresh EventParamHelper and the shared GifCardPresenter.
 * bindHolder runs the base class's binding before handing the model to the holder.
 */
package com.ss.android.buzz.card.gifcard

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.service.ServiceImpl
import com.ss.android.buzz.card.api.BuzzCardType
import com.ss.android.buzz.card.gifcard.model.GifCardModel
import com.ss.android.buzz.card.gifcard.presenter.GifCardPresenter
import com.ss.android.buzz.card.gifcard.view.BuzzGifCardView
import com.ss.android.buzz.card.gifcard.view.GifCardViewHolder
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV1
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

@ServiceImpl(service = BuzzCardType::class)
class BuzzGifCardBinder (
    private val config: GifCardPresenter,
    private val mEventParamHelper: EventParamHelper
) : FeedImpressionItemViewBinderV1<GifCardViewHolder, GifCardModel>() {
    override fun bindHolder(holder: GifCardViewHolder, item: GifCardModel) {
        // The base binder's bindHolder runs before the holder receives the model.
        super.bindHolder(holder, item)
        holder.bindModel(item)
    }

    override fun createHolder(inflater: LayoutInflater, parent: ViewGroup): GifCardViewHolder {
        val view = inflater.inflate(R.layout.ff, parent, false)
        // The cast throws ClassCastException unless the layout's root is a BuzzGifCardView. Each
        // holder gets its own EventParamHelper built from the binder's helper and this class's
        // name.
        return GifCardViewHolder(view as BuzzGifCardView, EventParamHelper(mEventParamHelper, BuzzGifCardBinder::class.java.name), config)
    }
}
