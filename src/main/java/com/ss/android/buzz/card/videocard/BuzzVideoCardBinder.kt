/*
 * Binds video card data into a feed list row. createCardView inflates the video card layout and
 * wraps it in a holder. The holder carries its own event parameter helper, the presenter config
 * and the analyse objects inherited from the base binder. bindItem lets the base binder bind first
 * and then has the holder redraw itself from the item.
 */
package com.ss.android.buzz.card.videocard

import android.view.LayoutInflater
import android.view.ViewGroup

import com.bytedance.i18n.service.ServiceImpl
import com.ss.android.buzz.card.api.BuzzCardType
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV1
import com.ss.android.buzz.card.videocard.model.VideoCardData
import com.ss.android.buzz.card.videocard.presenter.VideoCardPresenterConfig
import com.ss.android.buzz.card.videocard.view.BuzzVideoCardView
import com.ss.android.buzz.card.videocard.view.BuzzVideoCardViewHolder
import com.ss.android.framework.statistic.params.EventParamHelper

import world.social.group.video.share.R

/**
 * Buzz视频卡片（feed流）
 */
@ServiceImpl(service = BuzzCardType::class)
class BuzzVideoCardBinder(val config: VideoCardPresenterConfig, val mEventParamHelper: EventParamHelper) :
    FeedImpressionItemViewBinderV1<VideoCardData, BuzzVideoCardViewHolder>() {

    /**
     * The base binder's bindItem runs before the holder refresh, so the holder redraws only after
     * the base binder has finished with the item.
     */
    override fun bindItem(holder: BuzzVideoCardViewHolder, item: VideoCardData) {
        super.bindItem(holder, item)
        holder.refreshView(item)
    }

    override fun createCardView(inflater: LayoutInflater, parent: ViewGroup): BuzzVideoCardViewHolder {
        // The card is inflated with the hosting activity's inflater, not the one passed in
        val view = config.fragment?.activity?.layoutInflater
            ?.inflate(R.layout.buzz_video_card_view, parent, false) as BuzzVideoCardView
        // Each holder gets a fresh EventParamHelper, built from the binder's helper and this
        // binder's class name, while the config is shared across all holders.
        return BuzzVideoCardViewHolder(
            view,
            EventParamHelper(mEventParamHelper, BuzzVideoCardBinder::class.java.name),
            config,
            analyseManager,
            analyseGroup
        )
    }
}
