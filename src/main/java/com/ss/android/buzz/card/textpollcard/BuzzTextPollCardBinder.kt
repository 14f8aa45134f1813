/*
 * Binds poll feed items to their card views. createViewHolder inflates the card layout into a
 * holder that carries its own event-parameter helper, the card config and the request context.
 * bind then passes each item on to that holder.
 */
package com.ss.android.buzz.card.textpollcard

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.service.ServiceImpl
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV1
import com.ss.android.buzz.card.textpollcard.model.ImagePollCardItem
import com.ss.android.buzz.card.textpollcard.config.TextPollCardConfig
import com.ss.android.buzz.card.textpollcard.view.BuzzTextPollCardView
import com.ss.android.buzz.card.textpollcard.view.TextPollCardHolder
import com.ss.android.buzz.card.api.BuzzCardType
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.RequestContext
import world.social.group.video.share.R

@ServiceImpl(service = BuzzCardType::class)
class BuzzTextPollCardBinder(
    private val config: TextPollCardConfig,
    private val mEventParamHelper: EventParamHelper,
    private val mRequestCtx: RequestContext
) : FeedImpressionItemViewBinderV1<ImagePollCardItem, TextPollCardHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): TextPollCardHolder {
        val view = inflater.inflate(R.layout.buzz_text_poll_card, parent, false) as BuzzTextPollCardView
        // Each new holder gets a fresh helper, built from the binder's helper and tagged with this
        // binder's class name.
        val eventParamHelper = EventParamHelper(mEventParamHelper, BuzzTextPollCardBinder::class.java.name)
        return TextPollCardHolder(view, eventParamHelper, config, mRequestCtx)
    }

    override fun bind(holder: TextPollCardHolder, item: ImagePollCardItem) {
        // The base binder's bind runs first, and only then does the holder fill its views from the
        // item.
        super.bind(holder, item)
        holder.bindData(item)
    }
}
