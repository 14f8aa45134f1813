/*
 * Binds challenge detail items to card views on top of the impression-tracking binder base.
 * onCreateViewHolder inflates the card layout and gives each holder its own child event helper and
 * the shared presenter config. onBindViewHolder runs the base binding first, then sets the item
 * and position on the holder.
 */
package com.ss.android.buzz.ugc.challenge.ugcdetail.card.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.service.ItemBinder
import com.ss.android.buzz.card.api.BuzzCardType
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV1
import com.ss.android.buzz.ugc.challenge.ugcdetail.card.presenter.BuzzUgcDetailPresenterConfig
import com.ss.android.buzz.ugc.challenge.ugcdetail.card.view.BuzzUgcDetailCardView
import com.ss.android.buzz.ugc.challenge.ugcdetail.model.BuzzUgcDetailItem
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

@ItemBinder(cardType = BuzzCardType::class)
class BuzzUgcDetailBinder(
    private val mEventParamHelper: EventParamHelper,
    private val config: BuzzUgcDetailPresenterConfig
) : FeedImpressionItemViewBinderV1<BuzzUgcDetailViewHolder, BuzzUgcDetailItem>() {

    override fun onBindViewHolder(holder: BuzzUgcDetailViewHolder, item: BuzzUgcDetailItem) {
        super.onBindViewHolder(holder, item)
        holder.setItem(item)
        // Gives the holder its own current position back after the item is set.
        holder.setPosition(holder.getPosition())
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BuzzUgcDetailViewHolder {
        // The cast expects the layout's root to be a BuzzUgcDetailCardView; any other root throws
        // ClassCastException.
        val view = inflater.inflate(R.layout.lh, parent, false) as BuzzUgcDetailCardView
        return BuzzUgcDetailViewHolder(
            view,
            EventParamHelper(mEventParamHelper, BuzzUgcDetailBinder::class.java.name),
            config
        )
    }
}
