/*
 * Binds video-card data to a feed list item for a registered card type. A feature setting chooses
 * between two layouts. createViewHolder inflates the card view and builds a holder that gets the
 * presenter, the immersive state helper and an event helper of its own. bind and bindWithPayloads
 * run the base binder step first, then hand the item to the holder.
 */
package com.ss.android.buzz.immersive.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.register.RegisterTo
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.card.api.BuzzCardType
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV1
import com.ss.android.buzz.card.videocard.model.VideoCardData
import com.ss.android.buzz.card.videocard.presenter.VideoCardPresenter
import com.ss.android.buzz.immersive.helper.ImmersiveStateHelper
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

@RegisterTo(target = BuzzCardType::class)
class BuzzVideoFeedCardBinder(
    private val config: VideoCardPresenter,
    private val mEventParamHelper: EventParamHelper,
    private val snapHelper: ImmersiveStateHelper
) : FeedImpressionItemViewBinderV1<BuzzVideoFeedCardView, BuzzVideoFeedCardHolder, VideoCardData>() {

    override fun bind(holder: BuzzVideoFeedCardHolder, item: VideoCardData) {
        // The base binder step runs before the holder receives the item.
        super.bind(holder, item)
        holder.bindData(item)
    }

    override fun bindWithPayloads(holder: BuzzVideoFeedCardHolder, item: VideoCardData, payloads: MutableList<Any>) {
        super.bindWithPayloads(holder, item, payloads)
        // The payload list goes to the holder unchanged, after the base class has seen it.
        holder.bindData(item, payloads)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): BuzzVideoFeedCardHolder {
        // The settings switch picks which card layout to inflate
        val blankCardView = if (BuzzSettings.featureSettings.videoCardLayout.value == true) {
            // Only an explicit true picks this layout; a false or null setting falls through to
            // the other branch.
            inflater.inflate(R.layout.lv, parent, false)
        } else {
            inflater.inflate(R.layout.lu, parent, false)
        } as BuzzVideoFeedCardView

        // Each created holder gets a new helper built from the injected one plus this binder's
        // class name.
        val eventParamHelper = EventParamHelper(mEventParamHelper, BuzzVideoFeedCardBinder::class.java.name)

        return BuzzVideoFeedCardHolder(
            blankCardView,
            eventParamHelper,
            config,
            snapHelper,
            analyseManager,
            analyseGroup
        )
    }
}
