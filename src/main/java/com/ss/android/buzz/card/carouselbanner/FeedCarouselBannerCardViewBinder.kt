/*
 * A feed card binder published as a BuzzCardType service implementation. createHolder inflates the
 * banner layout and gives each CarouselBannerViewHolder the EventParamHelper that was supplied to
 * this binder's constructor. bindHolder hands the model straight to the holder's bind.
 */
package com.ss.android.buzz.card.carouselbanner

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.card.base.FeedItemViewBinder
import com.bytedance.i18n.service.ServiceImpl
import com.ss.android.buzz.card.api.BuzzCardType
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

@ServiceImpl(service = BuzzCardType::class)
class FeedCarouselBannerCardViewBinder(
    private val eventParamHelper: EventParamHelper
) : FeedItemViewBinder<CarouselBannerViewHolder, CarouselBannerModel>() {

    override fun bindHolder(holder: CarouselBannerViewHolder, item: CarouselBannerModel) {
        holder.bind(item)
    }

    override fun createHolder(inflater: LayoutInflater, parent: ViewGroup): CarouselBannerViewHolder {
        // attachToRoot is false because the list attaches the holder's view itself.
        val view = inflater.inflate(R.layout.de, parent, false)
        return CarouselBannerViewHolder(view, eventParamHelper)
    }
}
