/*
 * Binds video-card data into a feed item using one fixed layout, whatever the settings say. It
 * hides the view with id barrier_setting before building the holder. It produces the same holder
 * type as BuzzVideoFeedCardBinder, with the same presenter and immersive state helper. Binding
 * follows the same order: the base binder step first, then the holder.
 */
package com.ss.android.buzz.immersive.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.register.RegisterTo
import com.ss.android.buzz.card.api.BuzzCardType
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV1
import com.ss.android.buzz.card.videocard.model.VideoCardData
import com.ss.android.buzz.card.videocard.presenter.VideoCardPresenter
import com.ss.android.buzz.immersive.helper.ImmersiveStateHelper
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

@RegisterTo(target = BuzzCardType::class)
class BuzzVideoFeedVerticalCardBinder(
    private val config: VideoCardPresenter,
    private val mEventParamHelper: EventParamHelper,
    private val snapHelper: ImmersiveStateHelper
) : FeedImpressionItemViewBinderV1<BuzzVideoFeedCardView, BuzzVideoFeedCardHolder, VideoCardData>() {

    override fun bind(holder: BuzzVideoFeedCardHolder, item: VideoCardData) {
        super.bind(holder, item)
        holder.bindData(item)
    }

    override fun bindWithPayloads(holder: BuzzVideoFeedCardHolder, item: VideoCardData, payloads: MutableList<Any>) {
        super.bindWithPayloads(holder, item, payloads)
        // The payloads pass unchanged to the holder after the base class handles them.
        holder.bindData(item, payloads)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): BuzzVideoFeedCardHolder {
        val view = inflater.inflate(R.layout.lw, parent, false)
        // Hide the settings barrier in the vertical card
        view.findViewById<View>(R.id.barrier_setting)?.visibility = View.GONE
        // The cast throws ClassCastException if the inflated root is not a BuzzVideoFeedCardView.
        val card = view as BuzzVideoFeedCardView
        // The class name passed here is this binder's, so its holders' helpers are tagged
        // differently from those of the other video card binder.
        val eventParamHelper = EventParamHelper(mEventParamHelper, BuzzVideoFeedVerticalCardBinder::class.java.name)
        return BuzzVideoFeedCardHolder(
            card,
            eventParamHelper,
            config,
            snapHelper,
            analyseManager,
            analyseGroup
        )
    }
}
