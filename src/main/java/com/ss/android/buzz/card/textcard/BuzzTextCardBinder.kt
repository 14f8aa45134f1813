/*
 * Registers, as a BuzzCardType service, the binder for text feed cards. createHolder inflates the
 * card layout and wraps it in a holder that gets the shared config and its own EventParamHelper;
 * bindHolder first runs the base impression binding and then passes the item to the holder.
 */
package com.ss.android.buzz.card.textcard

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.service.ServiceImpl
import com.ss.android.buzz.card.api.BuzzCardType
import com.ss.android.buzz.card.imagecard.view.BuzzTextCardView
import com.ss.android.buzz.card.imagecard.view.BuzzTextCardViewHolder
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV1
import com.ss.android.buzz.card.textcard.model.BuzzTextCardItem
import com.ss.android.buzz.card.textcard.presenter.BuzzTextCardConfig
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

@ServiceImpl(service = BuzzCardType::class)
class BuzzTextCardBinder(
  private val config: BuzzTextCardConfig,
  private val mEventParamHelper: EventParamHelper
) : FeedImpressionItemViewBinderV1<BuzzTextCardViewHolder, BuzzTextCardItem>() {

  override fun bindHolder(holder: BuzzTextCardViewHolder, item: BuzzTextCardItem) {
    // The base impression binding runs before the holder fills in its views.
    super.bindHolder(holder, item)
    holder.bind(item)
  }

  override fun createHolder(inflater: LayoutInflater, parent: ViewGroup): BuzzTextCardViewHolder {
    val root = inflater.inflate(R.layout.buzz_text_card_layout, parent, false)
    // The layout root must be a BuzzTextCardView, or this cast throws ClassCastException.
    val cardView = root as BuzzTextCardView
    // Each holder gets a new EventParamHelper that builds on the binder's helper and is keyed by
    // this binder's class name.
    return BuzzTextCardViewHolder(cardView, EventParamHelper(mEventParamHelper, BuzzTextCardBinder::class.java.name), config)
  }
}
