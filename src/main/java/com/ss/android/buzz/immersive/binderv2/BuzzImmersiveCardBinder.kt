/*
 * Builds immersive video cards for a feed list and passes each BuzzVideoCardModel into them.
 * createCard constructs a BuzzImmersiveCard, then inflates it and attaches it to the parent. The
 * card gets its own child EventParamHelper, plus the shared config and scroll helper held by this
 * binder. The nested ModelBinder is registered when the binder is constructed, and it later hands
 * each model to the card's cardSection.
 */
package com.ss.android.buzz.immersive.binderv2

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.CardModelBinder
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV2
import com.ss.android.buzz.card.videocard.config.VideoCardConfig
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.immersive.binderv2.card.BuzzImmersiveCard
import com.ss.android.buzz.immersive.helper.ImmersiveScrollHelper
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

@ServiceBinding(CanvasCardBinderKey::class)
open class BuzzImmersiveCardBinder(
    private val config: VideoCardConfig,
    private val mEventParamHelper: EventParamHelper,
    private val snapHelper: ImmersiveScrollHelper
) : FeedImpressionItemViewBinderV2<BuzzVideoCardModel>() {

    companion object {
        fun getLayoutId(): Int {
            return R.layout.feed_buzz_video_feed_card_layout_new_5items
        }
    }

    /**
     * Registering at construction means cards created by this binder have a binder for
     * BuzzVideoCardModel data before any model arrives.
     */
    init {
        registerBinder(ModelBinder())
    }

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        // Each card gets a new EventParamHelper nested under the binder's helper and named after
        // this binder class, so keys the card puts on it land on that new object.
        return BuzzImmersiveCard(
            EventParamHelper(
                mEventParamHelper,
                BuzzImmersiveCardBinder::class.java.name
            ),
            config,
            snapHelper,
            parent
        ).apply {
            // The order here is init with the inflater first, then attach to the same parent that
            // was passed to the constructor.
            init(inflater)
            attach(parent)
        }
    }

    class ModelBinder : CardModelBinder<BuzzVideoCardModel, BuzzImmersiveCard> {
        override fun getCardClass(): Class<BuzzImmersiveCard> {
            return BuzzImmersiveCard::class.java
        }

        /**
         * The model is handed to the card's cardSection rather than to the card itself.
         */
        override fun bind(source: BuzzVideoCardModel, section: BuzzImmersiveCard) {
            section.cardSection.bindModel(source)
        }
    }
}
