/*
 * Builds and fills view holders for image poll feed items. createViewHolder inflates the card view
 * and gives the holder a child event helper tagged with this binder's class name, along with the
 * shared config and request context. bind runs the impression base class's binding before it
 * pushes the item into the holder.
 */
package com.ss.android.buzz.card.imagepollcard

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.service.ServiceImpl
import com.ss.android.buzz.card.api.BuzzCardType
import com.ss.android.buzz.card.imagepollcard.config.ImagePollCardConfig
import com.ss.android.buzz.card.imagepollcard.view.BuzzImagePollCardView
import com.ss.android.buzz.card.imagepollcard.view.BuzzImagePollCardViewHolder
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV1
import com.ss.android.buzz.card.textpollcard.model.ImagePollCardItem
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.RequestContext
import world.social.group.video.share.R

@ServiceImpl(service = BuzzCardType::class)
class BuzzImagePollCardBinder(
    private val config: ImagePollCardConfig,
    private val mEventParamHelper: EventParamHelper,
    private val requestCtx: RequestContext
) : FeedImpressionItemViewBinderV1<ImagePollCardItem, BuzzImagePollCardViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): BuzzImagePollCardViewHolder {
        // The cast requires the inflated layout's root to be a BuzzImagePollCardView; any other
        // root type throws ClassCastException here.
        val view = inflater.inflate(R.layout.fx, parent, false) as BuzzImagePollCardView
        val name = BuzzImagePollCardBinder::class.java.name
        return BuzzImagePollCardViewHolder(view, EventParamHelper(mEventParamHelper, name), config, requestCtx)
    }

    override fun bind(holder: BuzzImagePollCardViewHolder, item: ImagePollCardItem) {
        // The base class's binding runs first, and only after it does the holder render the item.
        super.bind(holder, item)
        holder.bindData(item)
    }
}
