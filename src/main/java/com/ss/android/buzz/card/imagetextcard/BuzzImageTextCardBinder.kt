/*
 * Builds the image-text feed card: it inflates the card layout, wraps it in a view holder that
 * shares this binder's presenter, and fills that holder from each item. On each bind, the
 * impression base class handles the item before the holder receives its data.
 */
package com.ss.android.buzz.card.imagetextcard

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.service.ServiceImpl
import com.ss.android.buzz.card.api.BuzzCardType
import com.ss.android.buzz.card.imagecard.presenter.BuzzImageCardPresenter
import com.ss.android.buzz.card.imagetextcard.model.BuzzImageTextCardItem
import com.ss.android.buzz.card.imagetextcard.view.BuzzImageTextCardView
import com.ss.android.buzz.card.imagetextcard.view.BuzzImageTextCardViewHolder
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV1
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/**
 * For BuzzImageTextCardItem.
 */
@ServiceImpl(service = BuzzCardType::class)
public final class BuzzImageTextCardBinder(config: BuzzImageCardPresenter, mEventParamHelper: EventParamHelper) : FeedImpressionItemViewBinderV1<BuzzImageTextCardItem, BuzzImageTextCardViewHolder>() {

    /**
     * This one presenter instance is passed to every holder this binder creates.
     */
    val presenter: BuzzImageCardPresenter

    val eventParamHelper: EventParamHelper

    init {
        this.presenter = config
        this.eventParamHelper = mEventParamHelper
    }

    override fun bind(holder: BuzzImageTextCardViewHolder,
                      item: BuzzImageTextCardItem
                      )
    {
        // The base class bind runs first, and only then does the holder fill its views from the
        // item.
        super.bind(holder, item)
        holder.bindData(item)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup)
        : BuzzImageTextCardViewHolder
    {
        // The layout root must be a BuzzImageTextCardView, or the cast below throws. The parent
        // only supplies layout params here and does not attach the view.
        val view = inflater.inflate(R.layout.g0, parent, false)
        // This writes to the shared helper on every holder creation, before the holder's own
        // helper is built from it. Repeated calls write the same value.
        eventParamHelper.putValue("article_class", "canvas")
        return BuzzImageTextCardViewHolder(
            view as BuzzImageTextCardView,
            EventParamHelper(eventParamHelper, BuzzImageTextCardViewHolder::class.java.name),
            presenter,
            analyseManager,
            analyseGroup
        )
    }

}
